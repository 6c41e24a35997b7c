/*
 * Turns JSON reply strings from the server into the app's model objects, with one static method
 * per kind of reply and no state shared between calls. Many list parsers follow one pattern: parse
 * the top-level object, fetch a named array, return null when that array is missing or empty, then
 * map each element's keys onto a fresh model object with optX calls, which give empty strings or
 * zero for absent keys. Several fields hold a nested JSON text of image URLs under "uploads" or
 * "images". A substring check finds that text before it is parsed a second time. Failure handling
 * differs between methods: some return null on any exception, some only on JSONException, and two
 * fill an object the caller passes in.
 */
package com.dalralio.undergraduate.city;

import com.dalralio.undergraduate.city.response.ResponseHolder;
import com.dalralio.undergraduate.model.AbilityItem;
import com.dalralio.undergraduate.model.Advertisement;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.model.AppConfig;
import com.dalralio.undergraduate.model.Category;
import com.dalralio.undergraduate.model.ChapterInfo;
import com.dalralio.undergraduate.model.Channel;
import com.dalralio.undergraduate.model.Comment;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.model.EducationExperience;
import com.dalralio.undergraduate.model.FundRecord;
import com.dalralio.undergraduate.model.GroupInfo;
import com.dalralio.undergraduate.model.JobInfo;
import com.dalralio.undergraduate.model.Question;
import com.dalralio.undergraduate.model.Reply;
import com.dalralio.undergraduate.model.ReplyItem;
import com.dalralio.undergraduate.model.Resume;
import com.dalralio.undergraduate.model.Topic;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.model.WorkExperience;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API 返回数据解析器
 *
 */
public class ApiResponseParser {
	
	/**
	 * 解析职位状态接口返回数据
	 * @param jsonString
	 * @param job
	 * @return
	 */
	public static JobInfo parseJobStatus(String jsonString, JobInfo job) {
		// Mutates and returns the caller's job, setting each flag true only when its key is
		// exactly 1; a missing key reads as 0 and gives false. Any exception, including text that
		// is not a JSON object, makes the method return null instead of the job.
		try {
			JSONObject json = new JSONObject(jsonString);
			if (json.optInt("is_apply") != 1) {
				job.setApplied(false);
			} else {
				job.setApplied(true);
			}
			if (json.optInt("is_favourite") == 1) {
				job.setFavourite(true);
			} else {
				job.setFavourite(false);
			}
		} catch (Exception e) {
			return null;
		}
		return job;
	}

	/**
	 * 解析通用结果返回数据
	 * 
	 * @param jsonString
	 *            JSON 字符串
	 * @return
	 */
	public static ApiResult parseResult(String jsonString) {
		// Always returns a non-null result. A JSON reply succeeds only when "return" equals
		// "SUCCESS" exactly, with case counted; otherwise its "reason" is copied, which is an
		// empty string when absent.
		ApiResult result = new ApiResult();
		JSONObject json = null;
		try {
			json = new JSONObject(jsonString);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// json stays null only when the text is not a JSON object, and the reply is then judged as
		// bare text: " success " matches after trimming and ignoring case, and anything else fails
		// with an empty reason.
		if (json != null) {
			if (json.optString("return").equals("SUCCESS")) {
				result.setSuccess(true);
			} else {
				result.setSuccess(false);
				result.setReason(json.optString("reason"));
			}
		} else {
			// 处理简单结果
			if (jsonString.trim().equalsIgnoreCase("SUCCESS")) {
				result.setSuccess(true);
			} else {
				result.setSuccess(false);
				result.setReason("");
			}
		}
		return result;
	}

	/**
	 * 解析用户信息
	 * 
	 * @param jsonString
	 * @param user
	 * @return
	 */
	public static ApiResult parseUserProfile(String jsonString, UserInfo user) {
		// Fills the caller's user in place and reports status in the returned result. The user is
		// only touched when "return" equals "SUCCESS", so on failure or unparsable text it keeps
		// its previous values.
		ApiResult result = new ApiResult();

		try {
			JSONObject json = new JSONObject(jsonString);
			if (json.optString("return").equals("SUCCESS")) {

				result.setSuccess(true);

				user.setUid(json.optString("uid"));
				user.setNickname(json.optString("nickname"));
				user.setAvatar(json.optString("avatar"));
				user.setCity(json.optString("city"));
				String mobile = json.optString("mobile");
				// The literal "none" for the mobile field is stored as an empty string, so callers
				// see no number.
				if (mobile.equals("none")) {
					mobile = "";
				}
				user.setMobile(mobile);
				user.setFundAvailable(json.optInt("fund_avalible"));
				user.setPhone(json.optString("phone"));
				user.setEmail(json.optString("email"));
				user.setImAccount(json.optString("im_account"));
				user.setSex(json.optString("sex"));
				user.setLocation(json.optString("location"));
				user.setRealName(json.optString("realname"));
				user.setUnreadNotify(json.optInt("unread_notify"));
				// optDouble gives NaN for a missing or non-numeric coordinate, and that NaN is
				// stored unchanged.
				double longitude = json.optDouble("longitude");
				double latitude = json.optDouble("latitude");
				user.setLongitude(longitude);
				user.setLatitude(latitude);
				user.setEducation(json.optString("exp_edu"));
				user.setWorkExp(json.optString("exp_work"));
			} else {
				result.setSuccess(false);
				result.setReason(json.optString("reason"));
			}
		} catch (JSONException e) {
			result.setSuccess(false);
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 解析讨论组帖子数据
	 * 
	 * @param jsonString
	 *            JSON 字符串
	 * @param paramter
	 *            传入 Map 结构，返回数据会覆盖 total 和 replytotal
	 * @return
	 */
	public static List parsePostList(String jsonString, Map paramter) {
		// Returns null when any JSONException occurs, so callers must tell null (failure) from an
		// empty list (no posts).
		List postList = null;
		try {
			postList = new ArrayList();
			JSONObject jsonObject = new JSONObject(jsonString);
			// The counts go into the caller's map before the posts are read, so they stay there
			// even if a later element fails and the method returns null; absent counts are written
			// as 0.
			if (paramter != null) {
				paramter.put("total", jsonObject.optInt("total"));
				paramter.put("replytotal", jsonObject.optInt("replytotal"));
			}
			JSONArray array = jsonObject.optJSONArray("message");
			// A reply without the "message" array gives an empty list, as an empty array does.
			if (array == null) {
				return postList;
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject post = array.getJSONObject(i);
				DiscussionItem item = new DiscussionItem();
				// Only a positive level marks the item; zero, negative or missing levels do not.
				if (post.optInt("level") > 0) {
					item.setHasLevel(true);
				} else {
					item.setHasLevel(false);
				}
				item.setGroupId(post.optString("groupid"));
				item.setGroupName(post.optString("group_name"));
				item.setTopicId(post.optString("topicid"));
				item.setTimestamp(post.optString("timestamp"));
				item.setTitle(post.optString("topic_title"));
				item.setDescription(post.optString("description"));
				item.setReplyCount(post.optInt("replynum"));
				item.setUid(post.optString("uid"));
				item.setNickname(post.optString("nickname"));
				item.setAvatar(post.optString("avatar"));
				// Each item gets a list holding at most one URL. The "image" text is parsed only
				// when it contains "images", and only the first array entry is kept:
				// {"images":["a.jpg","b.jpg"]} gives ["a.jpg"], while an empty array or plain text
				// gives an empty list. Text that contains "images" but is not a JSON object
				// throws, which turns the whole result into null.
				ArrayList<String> imageList = new ArrayList<>();
				String imagesString = post.optString("image");
				if(imagesString.contains("images")){
					JSONObject images = new JSONObject(imagesString);
					JSONArray imageArray = images.optJSONArray("images");
					if(null != imageArray && imageArray.length() > 0){
						List<String> imageUrls = new ArrayList<>();
						for(int j = 0; j < imageArray.length(); j++){
							imageUrls.add(imageArray.getString(j));
						}
						imageList.add(imageUrls.get(0));
					}
				}
				item.setImages(imageList);
				postList.add(item);
			}
		} catch (JSONException e) {
			postList = null;
			e.printStackTrace();
		}
		return postList;
	}

	/**
	 * 解析系统信息
	 * 
	 * @param jsonString
	 *            JSON 字符串
	 * @return
	 */
	public static AppConfig parseSystemInfo(String jsonString) {
		// getJSONObject throws when "system" is missing or not an object, and the catch turns that
		// into null; the four fields inside use optString, so missing ones become empty strings.
		AppConfig config = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject conf = json.getJSONObject("system");
			config = new AppConfig();
			config.setAppId(conf.optString("appid"));
			config.setLink(conf.optString("link"));
			config.setNotice(conf.optString("notice"));
			config.setVersion(conf.optString("version"));
		} catch (Exception e) {
			return null;
		}
		return config;
	}

	/**
	 * 解析广告数据
	 * 
	 * @param jsonString
	 *            JSON 字符串
	 * @return
	 */
	public static List parseAdvertisements(String jsonString) {
		// Returns null for a missing or empty "adsid" array and for any exception, including an
		// element that is not an object.
		List adList = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray array = json.optJSONArray("adsid");
			if (array == null || array.length() <= 0) {
				return null;
			}
			adList = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				Advertisement ad = new Advertisement();
				JSONObject jObj = array.optJSONObject(i);
				ad.setAdsId(jObj.optString("adsid"));
				ad.setWebLink(jObj.optString("weblink"));
				ad.setTitle(jObj.optString("title"));
				ad.setDescription(jObj.optString("description"));
				// 时间和地区使用固定值
				ad.setEndTime("2015-08-10 12:00:00");
				ad.setStartTime("2015-06-10 12:00:00");
				ad.setRegion("广州天河区");
				// When the "images" text mentions "uploads", it is parsed and only its first URL
				// becomes the image; if that array is empty, the image is left unset. Text without
				// "uploads" is stored directly as the image value.
				String imagesString = jObj.optString("images");
				if (imagesString.contains("uploads")) {
					JSONObject images = new JSONObject(imagesString);
					JSONArray uploads = images.optJSONArray("uploads");
					if (uploads != null && uploads.length() > 0) {
						List uploadList = new ArrayList();
						for (int j = 0; j < uploads.length(); j++) {
							uploadList.add(uploads.getString(j));
						}
						ad.setImage(uploadList.get(0).toString());
					}
				} else {
					ad.setImage(imagesString);
				}
				adList.add(ad);
			}
		} catch (Exception e) {
			return null;
		}
		return adList;
	}

	/**
	 * 解析讨论组列表
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List parseGroups(String jsonString) {
		// A missing "groups" key makes getJSONArray throw, which the catch turns into null; an
		// empty array also returns null.
		List groups = null;
		try {
			groups = new ArrayList();
			JSONObject json = new JSONObject(jsonString);
			int totalCount = json.optInt("total");
			JSONArray groupsArray = json.getJSONArray("groups");
			if (groupsArray == null || groupsArray.length() <= 0) {
				return null;
			}
			for (int i = 0; i < groupsArray.length(); i++) {
				JSONObject groupObject = groupsArray.getJSONObject(i);
				GroupInfo group = new GroupInfo();
				// The top-level "total" is copied into every group, so each element carries the
				// overall count.
				group.setTotal(totalCount);
				group.setGroupId(groupObject.optString("groupid"));
				group.setName(groupObject.optString("name"));
				group.setDescription(groupObject.optString("description"));
				group.setLogo(groupObject.optString("logo"));
				group.setNum(groupObject.optString("num"));
				group.setCreateTime(groupObject.optString("creat_time"));
				groups.add(group);
			}
		} catch (JSONException e) {
			groups = null;
			e.printStackTrace();
		}
		return groups;
	}
	
	/**
	 * 解析讨论组消息列表
	 * @param jsonString
	 * @return
	 */
	public static List parseMessageDetails(String jsonString) {
		// Goes on only when "result" equals "success", ignoring case and surrounding spaces;
		// otherwise, or on a JSONException, it returns null.
		List details = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			String result = json.optString("result");
			if(!result.trim().equalsIgnoreCase("success")){
				return null;
			}
			details = new ArrayList();
			JSONArray messageArray = json.optJSONArray("message");
			// A reply without the "message" array gives an empty list, as an empty array does.
			if(messageArray == null){
				return details;
			}
			for(int i = 0; i < messageArray.length(); i++){
				ReplyItem item = new ReplyItem();
				JSONObject jObj = messageArray.optJSONObject(i);
				item.setAvatar(jObj.optString("avatar"));
				item.setMessage(jObj.optString("message"));
				item.setNickname(jObj.optString("nickname"));
				item.setUid(jObj.optString("uid"));
				item.setTimestamp(jObj.optString("timestamp"));
				item.setMsgId(jObj.optString("msgid"));
				// Unlike posts and topics, every image URL is kept here, in a String array sized
				// to the parsed "images" array; text without "images" sets the images to null.
				String images = jObj.optString("images");
				if(images != null && images.contains("images")){
					JSONObject jImages = new JSONObject(images);
					JSONArray jImageArray = jImages.optJSONArray("images");
					String[] imageArray = new String[jImageArray.length()];
					for(int j = 0; j < jImageArray.length(); j++){
						imageArray[j] = jImageArray.optString(j);
					}
					item.setImages(imageArray);
				} else {
					item.setImages(null);
				}
				// The reply field is itself a JSON array text. A missing field reads as an empty
				// string, which JSONArray rejects, so the inner catch sets replies to null for
				// that one message instead of failing the whole list.
				String reply = jObj.optString("reply");
				JSONArray replyArray;
				try {
					 replyArray = new JSONArray(reply);
					 List replies = new ArrayList();
					 for(int k = 0; k < replyArray.length(); k++){
						 Reply r = new Reply();
						 JSONObject jRep = replyArray.optJSONObject(k);
						 r.setAvatar(jRep.optString("avatar"));
						 r.setMessage(jRep.optString("message"));
						 r.setNickname(jRep.optString("nickname"));
						 r.setParentId(jRep.optString("parentid"));
						 r.setThreadId(jRep.optString("threadid"));
						 r.setTimestamp(jRep.optString("timestamp"));
						 r.setUid(jRep.optString("uid"));
						 replies.add(r);
					 }
					 item.setReplies(replies);
				} catch (JSONException e) {
					item.setReplies(null);
				}
				details.add(item);
			}
		} catch (JSONException e) {
			details = null;
			e.printStackTrace();
		}
		return details;
	}
	
	/**
	 * 解析讨论组主题ID
	 * @param jsonString
	 * @return
	 */
	public static String parseTopicId(String jsonString){
		// Returns an empty string both when the text is not JSON and when "topicid" is absent, so
		// the caller cannot tell the two apart.
		String topicId = "";
		try {
			JSONObject json = new JSONObject(jsonString);
			topicId = json.optString("topicid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicId;
	}
	
	/**
	 * 解析讨论组主题列表
	 * @param jsonString
	 * @return
	 */
	public static List parseTopics(String jsonString){
		// Follows the post-list shape: null on any JSONException, and at most one image URL per
		// topic, taken from the first entry of the nested "images" array.
		List topics = null;
		try {
			topics = new ArrayList();
			JSONObject tjson = new JSONObject(jsonString);
			JSONArray topicArray = tjson.optJSONArray("topics");
			// A reply without the "topics" array gives an empty list, as an empty array does.
			if(topicArray == null){
				return topics;
			}
			for(int j = 0; j < topicArray.length(); j++){
				JSONObject t = topicArray.getJSONObject(j);
				Topic topic = new Topic();
				topic.setGroupId(t.optString("groupid"));
				topic.setTopicId(t.optString("topicid"));
				topic.setAvatar(t.optString("avatar"));
				topic.setTimestamp(t.optString("timestamp"));
				topic.setTitle(t.optString("topic_title"));
				topic.setNickname(t.optString("nickname"));
				topic.setGroupName(t.optString("group_name"));
				topic.setUid(t.optString("uid"));
				topic.setReplyCount(t.optInt("replynum"));
				topic.setDescription(t.optString("description"));
				ArrayList<String> imageList = new ArrayList<>();
				String imagesString = t.optString("image");
				if(imagesString.contains("images")){
					JSONObject images = new JSONObject(imagesString);
					JSONArray imageArray = images.optJSONArray("images");
					if(null != imageArray && imageArray.length() > 0){
						List<String> imageUrls = new ArrayList<>();
						for(int i = 0; i < imageArray.length(); i++){
							imageUrls.add(imageArray.getString(i));
						}
						imageList.add(imageUrls.get(0));
					}
				}
				topic.setImages(imageList);
				topics.add(topic);
			}
		} catch (JSONException e) {
			topics = null;
			e.printStackTrace();
		}
		return topics;
	}

	/**
	 * 解析频道列表
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List parseChannels(String jsonString) {
		// Returns null for a missing or empty "category" array or any exception; each element
		// becomes a channel with id, title and image strings.
		List channels = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray channelsArray = json.optJSONArray("category");
			if (channelsArray == null || channelsArray.length() <= 0) {
				return null;
			}
			channels = new ArrayList();
			for (int i = 0; i < channelsArray.length(); i++) {
				Channel c = new Channel();
				JSONObject jObj = channelsArray.optJSONObject(i);
				c.setId(jObj.optString("id"));
				c.setTitle(jObj.optString("title"));
				c.setImage(jObj.optString("image"));
				channels.add(c);
			}
		} catch (Exception e) {
			return null;
		}
		return channels;
	}

	/**
	 * 解析职位列表
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List parseJobs(String jsonString) {
		// Returns null for a missing or empty "jobs" array or any exception, such as an element
		// that is not an object.
		List jobs = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray jobsArray = json.optJSONArray("jobs");
			if (jobsArray == null || jobsArray.length() <= 0) {
				return null;
			}
			jobs = new ArrayList();
			for (int i = 0; i < jobsArray.length(); i++) {
				JobInfo job = new JobInfo();
				JSONObject jObj = jobsArray.optJSONObject(i);
				job.setJobId(jObj.optString("jobsid"));
				job.setTitle(jObj.optString("title"));
				job.setPrice(jObj.optString("price"));
				job.setCategories(jObj.optString("categories"));
				job.setCompanyName(jObj.optString("company_name"));
				job.setRegion(jObj.optString("region"));
				job.setCompanyDescription(jObj
						.optString("company_description"));
				job.setNum(jObj.optString("num"));
				job.setDescription(jObj.optString("description"));
				// When the company image text mentions "uploads", only the first URL of the parsed
				// array is kept, and an empty array leaves the image unset; otherwise the raw text
				// is stored as the image.
				String content = jObj.optString("company_image");
				if (content != null && content.contains("uploads")) {
					JSONObject images = new JSONObject(content);
					JSONArray images_array = images.optJSONArray("uploads");
					if (images_array != null && images_array.length() > 0) {
						List image_list = new ArrayList();
						for (int j = 0; j < images_array.length(); j++) {
							image_list.add(images_array.getString(j));
						}
						job.setCompanyImage(image_list.get(0).toString());
					}
				} else {
					job.setCompanyImage(content);
				}
				jobs.add(job);
			}
		} catch (Exception e) {
			return null;
		}
		return jobs;
	}

	/**
	 * 解析职位邀请列表
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List parseJobInvites(String jsonString) {
		// Uses the same field and image mapping as the job list, except that the element's "id"
		// becomes the invite id and "categories" is not read.
		List jobs = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray jobsArray = json.optJSONArray("jobinvite");
			if (jobsArray == null || jobsArray.length() <= 0) {
				return null;
			}
			jobs = new ArrayList();
			for (int i = 0; i < jobsArray.length(); i++) {
				JobInfo job = new JobInfo();
				JSONObject job_invite = jobsArray.optJSONObject(i);
				job.setInviteId(job_invite.optString("id"));
				job.setJobId(job_invite.optString("jobsid"));
				job.setTitle(job_invite.optString("title"));
				job.setPrice(job_invite.optString("price"));
				job.setCompanyName(job_invite.optString("company_name"));
				job.setRegion(job_invite.optString("region"));
				job.setCompanyDescription(job_invite
						.optString("company_description"));
				job.setNum(job_invite.optString("num"));
				job.setDescription(job_invite.optString("description"));
				String content = job_invite.optString("company_image");
				if (content != null && content.contains("uploads")) {
					JSONObject images = new JSONObject(content);
					JSONArray images_array = images.optJSONArray("uploads");
					if (images_array != null && images_array.length() > 0) {
						List image_list = new ArrayList();
						for (int j = 0; j < images_array.length(); j++) {
							image_list.add(images_array.getString(j));
						}
						job.setCompanyImage(image_list.get(0).toString());
					}
				} else {
					job.setCompanyImage(content);
				}
				jobs.add(job);
			}
		} catch (Exception e) {
			return null;
		}
		return jobs;
	}

	/**
	 * 解析课程列表
	 * @param jsonString
	 * @return
	 */
	public static List parseCourses(String jsonString) {
		// Returns null for a missing or empty "course" array or any exception.
		List courses = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray coursesArray = json.optJSONArray("course");
			if (coursesArray == null || coursesArray.length() <= 0) {
				return null;
			}

			courses = new ArrayList();
			for (int i = 0; i < coursesArray.length(); i++) {
				CourseInfo course = new CourseInfo();
				JSONObject jObj = coursesArray.optJSONObject(i);
				course.setCourseId(jObj.optString("courseid"));
				course.setName(jObj.optString("course_name"));
				course.setDescription(jObj.optString("course_description"));
				course.setVisitNum(jObj.optInt("course_visit_num"));
				course.setCategory(jObj.optString("course_category"));
				// add course_image to course
				String images_info = jObj.optString("course_image");
				// Every URL in the nested "uploads" array is added to the course in array order,
				// rather than only the first as in the job parsers. Text without "uploads" adds no
				// images.
				if (images_info.contains("uploads")) {
					JSONObject images = new JSONObject(images_info);
					JSONArray images_array = images.optJSONArray("uploads");
					if (images_array != null && images_array.length() > 0) {
						for (int j = 0; j < images_array.length(); j++) {
							String image_link = images_array.optString(j);
							course.addImage(image_link);
						}
					}
				}
				courses.add(course);
			}
		} catch (Exception e) {
			return null;
		}
		return courses;
	}

	/**
	 * 解析认证商店条目
	 * @param jsonString
	 * @return
	 */
	public static List parseStoreItems(String jsonString){
		// storeItems stays null unless "items" has at least one entry, so a missing array, an
		// empty array and any exception all return null.
		List storeItems = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray items_array = json.optJSONArray("items");
			if(items_array != null && items_array.length() > 0){
				storeItems = new ArrayList();
				for(int i = 0; i < items_array.length(); i++){
					ChapterInfo item = new ChapterInfo();
					JSONObject jObj = items_array.optJSONObject(i);
					item.setId(jObj.optString("id"));
					item.setName(jObj.optString("item_name"));
					item.setCost(jObj.optInt("item_cost"));
					String link = jObj.optString("item_link");
					if(!link.startsWith("http://")){
						link = "http://learning.example/api/store" + link;
					}
					item.setLink(link);
					item.setDuration(jObj.optString("item_duration"));
					// Each flag is false only for 0, which is also what a missing key reads as;
					// any other integer, negatives included, sets it true.
					if(jObj.optInt("is_purchase") == 0){
						item.setPurchased(false);
					} else {
						item.setPurchased(true);
					}
					item.setAbilityPoints(jObj.optInt("ability_points"));
					if(jObj.optInt("is_finish") == 0){
						item.setFinished(false);
					} else {
						item.setFinished(true);
					}
					if(jObj.optInt("is_quiz") == 0){
						item.setQuiz(false);
					} else {
						item.setQuiz(true);
					}
					storeItems.add(item);
				}
			}
		} catch (Exception e) {
			return null;
		}
		return storeItems;
	}
	
	/**
	 * 解析认证商店单元测试条目
	 * @param jsonString
	 * @return
	 */
	public static List parseQuizItems(String jsonString){
		// Keeps only entries whose "is_quiz" is nonzero. The result is an empty list when items
		// exist but none is a quiz, and null when there are no items or an exception occurs.
		List storeItems = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray items_array = json.optJSONArray("items");
			if(items_array != null && items_array.length() > 0){
				storeItems = new ArrayList();
				for(int i = 0; i < items_array.length(); i++){
					ChapterInfo item = new ChapterInfo();
					JSONObject jObj = items_array.optJSONObject(i);
					if(jObj.optInt("is_quiz") == 0){
						continue;
					} else {
						item.setQuiz(true);
					}
					item.setId(jObj.optString("id"));
					item.setName(jObj.optString("item_name"));
					item.setCost(jObj.optInt("item_cost"));
					String link = jObj.optString("item_link");
					// Relative links get the same store prefix as in the store item list.
					if(!link.startsWith("http://")){
						link = "http://learning.example/api/store" + link;
					}
					item.setLink(link);
					item.setDuration(jObj.optString("item_duration"));
					if(jObj.optInt("is_purchase") == 0){
						item.setPurchased(false);
					} else {
						item.setPurchased(true);
					}
					item.setAbilityPoints(jObj.optInt("ability_points"));
					if(jObj.optInt("is_finish") == 0){
						item.setFinished(false);
					} else {
						item.setFinished(true);
					}
					storeItems.add(item);
				}
			}
		} catch (Exception e) {
			return null;
		}
		return storeItems;
	}

	/**
	 * 解析分类列表
	 * @param jsonString
	 * @return
	 */
	public static List parseCategories(String jsonString) {
		// Returns null for a missing or empty "category" array or any exception; only id and title
		// are read from each element.
		List cats = null;

		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray cats_array = json.optJSONArray("category");
			if (cats_array == null || cats_array.length() <= 0) {
				return null;
			} else {
				cats = new ArrayList();
				for (int i = 0; i < cats_array.length(); i++) {
					Category cat = new Category();
					JSONObject jObj = cats_array.optJSONObject(i);
					cat.setId(jObj.optString("id"));
					cat.setTitle(jObj.optString("title"));
					cats.add(cat);
				}
			}
		} catch (Exception e) {
			return null;
		}

		return cats;
	}

	/**
	 * 解析评论列表
	 * @param jsonString
	 * @return
	 */
	public static List parseComments(String jsonString) {
		// Returns null for a missing or empty "comments" array or any exception, so callers get
		// null rather than an empty list when there are no comments.
		List comments = null;

		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray cmts_array = json.optJSONArray("comments");
			if (cmts_array == null || cmts_array.length() <= 0) {
				return null;
			}
			comments = new ArrayList();
			for (int i = 0; i < cmts_array.length(); i++) {
				Comment c = new Comment();
				JSONObject jObj = cmts_array.optJSONObject(i);
				c.setNickname(jObj.optString("nickname"));
				c.setTimestamp(jObj.optString("timestamp"));
				c.setMessage(jObj.optString("message"));
				c.setAvatar(jObj.optString("avatar"));
				c.setCommentId(jObj.optString("commentid"));
				c.setUid(jObj.optString("uid"));
				comments.add(c);
			}
		} catch (Exception e) {
			return null;
		}

		return comments;
	}

	/**
	 * Reads only the first element of the "course" array, with the same mapping as the course
	 * list, and ignores any further elements; a missing or empty array or any exception gives
	 * null.
	 */
	public static CourseInfo parseCourse(String jsonString) {
		CourseInfo course = null;

		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray course_array = json.optJSONArray("course");
			if (course_array == null || course_array.length() <= 0) {
				return null;
			}
			course = new CourseInfo();
			JSONObject jObj = course_array.optJSONObject(0);
			course.setCourseId(jObj.optString("courseid"));
			course.setName(jObj.optString("course_name"));
			course.setDescription(jObj.optString("course_description"));
			course.setVisitNum(jObj.optInt("course_visit_num"));
			course.setCategory(jObj.optString("course_category"));
			String images_info = jObj.optString("course_image");
			if (images_info.contains("uploads")) {
				JSONObject images = new JSONObject(images_info);
				JSONArray images_array = images.optJSONArray("uploads");
				if (images_array != null && images_array.length() > 0) {
					for (int j = 0; j < images_array.length(); j++) {
						String image_link = images_array.optString(j);
						course.addImage(image_link);
					}
				}
			}
		} catch (Exception e) {
			return null;
		}
		return course;
	}

	/**
	 * 解析试题列表，并重新分组
	 * @param jsonString
	 * @return
	 */
	public static List parseQuestions(String jsonString) {
		List questions = null;

		try {
			JSONObject json = new JSONObject(jsonString);
			// Questions are read from the "category" array; a missing or empty array or any
			// exception returns null.
			JSONArray questions_array = json.optJSONArray("category");
			if (questions_array == null || questions_array.length() <= 0) {
				return null;
			}
			List<Question> all_questions = new ArrayList<Question>();
			String[] options = new String[] { "A", "B", "C", "D" };
			for (int i = 0; i < questions_array.length(); i++) {
				JSONObject jObj = questions_array.optJSONObject(i);
				Question question = new Question();
				question.setQuestion(jObj.optString("question"));
				// For answer 3, offset - 1 is 2, which falls within the four letters, so the
				// answer is "C"; 0, a missing key, or 5 and above leave the answer unset.
				int offset = jObj.optInt("answer");
				if (offset - 1 < options.length && offset > 0) {
					question.setAnswer(options[offset - 1]);
				}
				Map m_options = new HashMap();
				String s_options = jObj.optString("options");
				if (!StringUtil.isEmpty(s_options)) {
					// Option keys "1" to "4" are stored under the letters A to D, matching the
					// answer mapping, and missing keys become empty strings. Text that passes the
					// emptiness check but is not JSON throws, which makes the method return null.
					JSONObject j_options = new JSONObject(s_options);
					m_options.put("A", j_options.optString("1"));
					m_options.put("B", j_options.optString("2"));
					m_options.put("C", j_options.optString("3"));
					m_options.put("D", j_options.optString("4"));
				}
				question.setOptions(m_options);
				all_questions.add(question);
			}
			// 题目多于两道时随机抽取两道
			if (all_questions.size() > 2) {
				questions = new ArrayList();
				Random r = new Random();
				// The two indices are drawn independently, and a clash is resolved by taking the
				// neighbour below, or the one above when index1 is 0. With more than two questions
				// one of these always exists, so the picks always differ: for three questions with
				// both draws 0, index2 becomes 1.
				int index1 = r.nextInt(all_questions.size());
				int index2 = r.nextInt(all_questions.size());
				if (index2 == index1) {
					if (index1 > 0) {
						index2 = index1 - 1;
					} else if (index1 < all_questions.size() - 1) {
						index2 = index1 + 1;
					}
				}
				questions.add(all_questions.get(index1));
				questions.add(all_questions.get(index2));
			} else {
				// With one or two questions, all are returned in reply order, without random
				// selection.
				questions = all_questions;
			}
		} catch (Exception e) {
			return null;
		}
		return questions;
	}
	
	public static List parseAbilityScores(String jsonString){
		// The ten fixed names are matched by position to the keys "skill1" to "skill10" in each of
		// the "ability", "average" and "full" objects; for i = 2, the third name reads "skill3".
		String[] names = new String[]{
			"视觉设计",
			"团队管理",
			"网络营销",
			"物流仓储",
			"客户服务",
			"文案编辑",
			"技术开发",
			"数据分析",
			"职业素养",
			"协作沟通"
		};
		List scores = new ArrayList();
		try {
			JSONObject jObj = new JSONObject(jsonString);
			// If any of the three objects is missing, optJSONObject returns null and the optInt
			// call on it throws, which the catch turns into null for the whole list.
			JSONObject jAbilities = jObj.optJSONObject("ability");
			JSONObject jAverage = jObj.optJSONObject("average");
			JSONObject jFulls = jObj.optJSONObject("full");
			for(int i = 0; i < names.length; i++){
				AbilityItem item = new AbilityItem();
				item.setName(names[i]);
				item.setFullScore(jFulls.optInt("skill" + (i + 1)));
				item.setScore(jAbilities.optInt("skill" + (i + 1)));
				item.setAverage(jAverage.optInt("skill" + (i + 1)));
				scores.add(item);
			}
		} catch (Exception e) {
			return null;
		}
		return scores;
	}

	/**
	 * Returns null for a missing or empty "resume" array or for any exception anywhere in a
	 * resume, including its nested work and education entries.
	 */
	public static List parseResumes(String jsonString) {
		List<Resume> resumes = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray resume_array = json.optJSONArray("resume");
			if (resume_array == null || resume_array.length() <= 0) {
				return null;
			} else {
				resumes = new ArrayList<Resume>();
				for (int i = 0; i < resume_array.length(); i++) {
					Resume resume = new Resume();
					JSONObject jObj = resume_array.optJSONObject(i);
					resume.setResumeId(jObj.optString("resumeid"));
					resume.setExpCity(jObj.optString("exp_city"));
					resume.setExpWork(jObj.optString("exp_work"));
					resume.setDescription(jObj.optString("description"));

					ArrayList<String> positions = new ArrayList<String>();
					// Positions and skills arrive as comma-separated text that is split without
					// trimming, so "a, b" gives "a" and " b", and an empty field gives one empty
					// string.
					positions.addAll(splitCommaList(jObj
							.optString("exp_position")));
					resume.setPositions(positions);
					ArrayList<String> skills = new ArrayList<String>();
					skills.addAll(splitCommaList(jObj.optString("skills")));
					resume.setSkills(skills);

					String images_json = jObj.optString("image");
					// The "image" text may hold an "uploads" URL array as well as a "fileid" array
					// with an "imggrpid". Each key is checked by substring and the text is parsed
					// separately for each, so one value can fill both. Without "uploads", images
					// are null; an empty uploads array leaves them unset.
					if (images_json.contains("uploads")) {
						JSONObject images = new JSONObject(images_json);
						JSONArray uploads = images.optJSONArray("uploads");
						if (uploads != null && uploads.length() > 0) {
							List images_list = new ArrayList();
							for (int j = 0; j < uploads.length(); j++) {
								images_list.add(uploads.getString(j));
							}
							resume.setImages(images_list);
						}
					} else {
						resume.setImages(null);
					}

					if (images_json.contains("fileid")) {
						JSONObject images = new JSONObject(images_json);
						resume.setImgGrpId(images.optString("imggrpid"));
						JSONArray fileids = images.optJSONArray("fileid");
						if (fileids != null && fileids.length() > 0) {
							List fids = new ArrayList();
							for (int j = 0; j < fileids.length(); j++) {
								fids.add(fileids.getString(j));
							}
							resume.setFileIds(fids);
						}
					} else {
						resume.setFileIds(null);
					}

					// Work entries are read only when the array is non-empty; otherwise works are
					// not set at all.
					JSONArray work_array = jObj.optJSONArray("work");
					if (work_array != null && work_array.length() > 0) {
						List<WorkExperience> workes = new ArrayList<WorkExperience>();
						for (int j = 0; j < work_array.length(); j++) {
							WorkExperience work = new WorkExperience();
							JSONObject jWork = work_array.optJSONObject(j);
							work.setWorkId(jWork.optString("workid"));
							work.setPosition(jWork.optString("position"));
							work.setCompany(jWork.optString("company"));
							work.setDepartment(jWork.optString("department"));
							work.setSupervisor(jWork.optString("supervisor"));
							work.setSupContact(jWork.optString("sup_contact"));
							work.setDescription(jWork.optString("description"));

							// 时间只需要精确到天
							String startTime = jWork.optString("starttime");
							// substring(0, 10) keeps the leading date of a timestamp shaped like
							// "yyyy-MM-dd HH:mm:ss". A value shorter than ten characters,
							// including a missing one read as an empty string, throws, and the
							// whole resume list becomes null.
							work.setStartTime(startTime.substring(0, 10));
							String endTime = jWork.optString("endtime");
							work.setEndTime(endTime.substring(0, 10));

							workes.add(work);
						}
						resume.setWorks(workes);
					}
					JSONArray edu_json = jObj.optJSONArray("edu");
					if (edu_json != null && edu_json.length() > 0) {
						List<EducationExperience> edus = new ArrayList<EducationExperience>();
						for (int k = 0; k < edu_json.length(); k++) {
							EducationExperience edu = new EducationExperience();
							JSONObject jEdu = edu_json.optJSONObject(k);
							edu.setEduId(jEdu.optString("eduid"));
							edu.setSchool(jEdu.optString("school"));
							edu.setProfession(jEdu.optString("profession"));
							edu.setQualification(jEdu
									.optString("qualification"));
							
							// 时间只需要精确到天
							String startTime = jEdu.optString("starttime");
							// Education dates are cut to ten characters in the same way, and
							// shorter values have the same effect.
							edu.setStartTime(startTime.substring(0, 10));
							String endTime = jEdu.optString("endtime");
							edu.setEndTime(endTime.substring(0, 10));

							edus.add(edu);
						}
						resume.setEducations(edus);
					}
					resumes.add(resume);
				}
			}
		} catch (Exception e) {
			return null;
		}
		return resumes;
	}

	/**
	 * Reads fund records from the "user" array; a missing or empty array or any exception gives
	 * null.
	 */
	public static List parseFundRecords(String jsonString) {
		List funds = null;
		try {
			JSONObject jObj = new JSONObject(jsonString);
			JSONArray funds_array = jObj.optJSONArray("user");
			if (funds_array == null || funds_array.length() <= 0) {
				return null;
			}
			funds = new ArrayList();
			for (int i = 0; i < funds_array.length(); i++) {
				FundRecord r = new FundRecord();
				JSONObject fjsonObj = funds_array.optJSONObject(i);
				r.setAction(fjsonObj.optInt("fund_action"));
				r.setValue(fjsonObj.optInt("fund_value"));
				String timestamp = fjsonObj.optString("timestamp");
				// Only the part before the first space is kept as the date, so "yyyy-MM-dd
				// HH:mm:ss" gives "yyyy-MM-dd". A value made only of spaces splits to an empty
				// array and is stored unchanged; an empty value stores an empty string.
				String[] arr = timestamp.split(" ");
				if (arr != null && arr.length > 0) {
					r.setDate(arr[0]);
				} else {
					r.setDate(timestamp);
				}
				r.setItemId(fjsonObj.optString("itemid"));
				r.setItemName(fjsonObj.optString("item_name"));
				funds.add(r);
			}
		} catch (Exception e) {
			return null;
		}
		return funds;
	}

	/**
	 * Returns the "avalible" count when "return" equals "SUCCESS", with 0 for a missing count. Any
	 * other status or a parse error returns -1, which callers can use as the failure marker.
	 */
	public static int parseAvailablePoints(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			if (json.optString("return").equals("SUCCESS")) {
				int avali = json.optInt("avalible");
				ToastUtil.log("", "jifen="+avali);
				return avali;
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return -1;
	}
	
	public static ResponseHolder createResponseHolder(String jsonString){
		ResponseHolder holder = new ResponseHolder();
		return holder;
	}

	/**
	 * Splits on every comma with String.split, which drops trailing empty strings but keeps inner
	 * ones: "a,b,,c," gives [a, b, "", c], and "" gives a single empty string.
	 */
	private static ArrayList splitCommaList(String content) {
		String[] arr = content.split(",");
		ArrayList list = new ArrayList();
		for (int i = 0; i < arr.length; i++) {
			list.add(arr[i]);
		}
		return list;
	}
}
