/*
 * Builds endpoint URLs from a fixed table of keys and paths, and posts requests through one shared
 * AsyncHttpClient. Each reply goes back to a ResponseCallback together with the caller's request
 * code, so one callback can serve several requests. getUrl fills the table lazily on first use.
 * Both request methods first check connectivity and, when offline, report a NetworkException at
 * once instead of posting. requestWithDialog differs only in its handler, which shows a loading
 * dialog while the call runs.
 */
package com.dalralio.undergraduate.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.city.NetworkUtil;

import java.util.HashMap;

/**
 * Rest API 网络请求模块
 */
public class ApiClient {
	/**
	 * Created on the first request and reused afterwards by both request methods.
	 */
	private static AsyncHttpClient client = null;
	/**
	 * Null until initUrls runs; getUrl triggers that on first use.
	 */
	public static HashMap urlMap = null;

	/**
	 * 接口根目录
	 */
	private static final String serverUrl = System.getProperty("undergraduate.api.url", "http://api.example/campusapi/app");

	/**
	 * Base URL is read from the system property undergraduate.api.url, or the built-in default
	 * when it is unset. The path is then appended; for example, getWorkList gives the base plus
	 * /jobs_getlist.php. An unknown key makes get return null, and string concatenation turns that
	 * into the base followed by the text null.
	 */
	public static String getUrl(String key) {
		if (urlMap == null) {
			initUrls();
		}
		return serverUrl+(String) urlMap.get(key);
	}

	public static void initUrls() {
		// Replaces the whole map, so a second call discards any entries added since through the
		// public field.
		urlMap = new HashMap();

		urlMap.put("promotion_ads_getlist", "/promotion_ads_getlist.php");
		urlMap.put("groupsearch", "/group_search.php");// 营地搜索
		urlMap.put("mygrouptopic_getList", "/group_topic_getlist.php");// 我的组群主题列表
		urlMap.put("userImageAdd", "/user_image_add.php");//上传头像
		urlMap.put("topic_postmsg", "/group_topic_postmessage.php");//发送群组消息
		urlMap.put("report", "/user_report_update.php");
		urlMap.put("topic_getmessage", "/group_topic_getmessage.php");//群组消息列表
		urlMap.put("favourite_topic", "/user_favourite_topic_add.php");//收藏帖子
		urlMap.put("topicadd", "/group_topic_addnew.php");//添加帖子
		urlMap.put("userLogin", "/user_login.php");
		urlMap.put("resetPaw", "/user_reset_pwd.php");//更改密码
		urlMap.put("sendcode", "/code_send.php");//发送验证码
		urlMap.put("codeverify", "/code_verify.php");//验证验证码有效性
		urlMap.put("userregister", "/user_register.php");//用户注册
		urlMap.put("updateinfo", "/user_updateinfo.php");//修改用户信息
		urlMap.put("getCourseClassify", "/category_getlist.php");//获取课程分类的列表
		urlMap.put("mytopic_del", "/user_favourite_topic_update.php");//我的话题删除
		urlMap.put("mytopic", "/user_favourite_topic_list.php");//我的话题列表
		urlMap.put("group_topic_userthreads", "/group_topic_userthreads.php");
		urlMap.put("mygrouptopic_getList_todel", "/group_topic_updateinfo.php");
		urlMap.put("feedback", "/user_feedback.php");//用户反馈
		urlMap.put("getCourseList", "/course_getlist.php");//课程列表
		urlMap.put("getFavouriteCourseList", "/course_favourite_list.php");//用户收藏-课程列表
		urlMap.put("addFavouriteCourse", "/course_favourite_add.php");//课程收藏
		urlMap.put("deleteFavouriteCourse", "/course_favourite_update.php");//删除收藏的该课程
		urlMap.put("getChapter", "/course_item_getlist.php");//请求课程的章节列表
		urlMap.put("postCourseComment", "/course_comment_post.php");//发表该课程的评论
		urlMap.put("update", "/system_getversion.php");//版本更新
		urlMap.put("getQuizList", "/quiz_getlist.php");//获取某课程的所有题目
		urlMap.put("getWorkList", "/jobs_getlist.php");//获取工作列表
		urlMap.put("getJobsDetail", "/jobs_getinfo.php");//获取某个工作详情
		urlMap.put("searchCourse", "/course_search.php");
		urlMap.put("getAblility", "/user_ability_getlist.php");//能力得分
		urlMap.put("CreateResume", "/resume_addnew.php");//创建简历
		urlMap.put("getResume", "/resume_getlist.php");//获取简历列表
		urlMap.put("updateResume", "/resume_updateinfo.php");//修改简历
		urlMap.put("addWorkExperience", "/workexp_addnew.php");//添加工作经验
		urlMap.put("addEducationExperience", "/education_addnew.php");//添加教育经历
		urlMap.put("updateWorkExperience", "/workexp_updateinfo.php");//修改工作经验列表
		urlMap.put("updateEducationExperience", "/education_updateinfo.php");//修改教育经历列表
		urlMap.put("updateImage", "/user_image_update.php");//更新用户图片
		urlMap.put("getCourseInfo", "/course_getinfo.php");//获取课程数据
		urlMap.put("getMessages", "/jobs_invite_getlist.php");//获取理邀请列表
		urlMap.put("updateMessageStatus_jieshou", "/jobs_invite_update.php");//更新状态为接收
		// Maps to the same path as the key above, so both keys reach one endpoint; the same holds
		// for the category, course-list and course-item keys.
		urlMap.put("updateMessageStatus_yidu", "/jobs_invite_update.php");
		urlMap.put("searchJobs", "/jobs_search.php");//工作搜索
		urlMap.put("getSelectList", "/category_getlist.php");//获取类别列表
		urlMap.put("getWorkCity", "/district_getlist.php");
		urlMap.put("getCouseCommentList", "/course_comment_getlist.php");//获取评论列表
		urlMap.put("getAnswerList", "/course_item_getlist.php");//获取普通答案问题列表
		urlMap.put("getLastCourse", "/course_getlist.php");
		urlMap.put("cutdownFundToPlay", "/user_fund_add.php");//闯关扣减基金
		urlMap.put("isFinishAnswer", "/course_item_finish_add.php");//作答完毕状态
		urlMap.put("addFavouriteJob", "/jobs_favourite_add.php");//添加收藏职位
		urlMap.put("getFavouriteJobList", "/jobs_favourite_list.php");//获取用户收藏职位列表
		urlMap.put("deleteFavouriteJob", "/jobs_favourite_update.php");//删除用户收藏职位
		urlMap.put("sendResume", "/jobs_apply_add.php");//投递简历
		urlMap.put("fundRecordList", "/user_fund_getlist.php");//用户基金获取记录
		urlMap.put("getFund", "/user_fund_getinfo.php");
		urlMap.put("userFundPay", "/user_fund_pay.php");//用户基金提现

	}

	/**
	 * Posts params to url and routes the reply to listener tagged with requestCode. When there is
	 * no network, onError gets a NetworkException on the calling thread and nothing is sent; a
	 * null listener makes that case silent.
	 */
	public static void request(String url, int requestCode,
							   RequestParams params,ResponseCallback listener){
		// Connectivity is checked through the application context, so it works without a
		// caller-supplied context.
		if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance()
				.getApplicationContext())) {
			if (listener != null){
				listener.onError(new NetworkException(""),
						requestCode);
			}
			return;
		}
		try {
			// The timeout of 20 * 1000 = 20000 ms is set only when the client is first built, and
			// it then applies to every later request.
			if (client == null) {
				client = new AsyncHttpClient();
				client.setTimeout(20 * 1000);
			}
			client.post(url, params, new JsonResponseHandler(listener,requestCode));
		} catch (Exception e) {
		}
	}

	/**
	 * Same flow as request, but the reply goes through LoadingResponseHandler, which shows a
	 * dialog on the given context. When offline, the handler is never created, so no dialog
	 * appears.
	 */
	public static void requestWithDialog(String url, int requestCode,
							   RequestParams params,ResponseCallback listener,Context context){
		if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance()
				.getApplicationContext())) {
			if (listener != null){
				listener.onError(new NetworkException(""),
						requestCode);
			}
			return;
		}
		try {
			if (client == null) {
				client = new AsyncHttpClient();
				client.setTimeout(20 * 1000);
			}
			client.post(url, params, new LoadingResponseHandler(listener,requestCode,context));
		} catch (Exception e) {
		}
	}
}
