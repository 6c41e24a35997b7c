/*
 * Builds and launches Android Intents for the app's screens, one static method per destination, so
 * callers pass only a Context and the data a screen needs. Each method stores a new Intent in the
 * shared static field, adds extras under string keys that the target activity must read back with
 * the same spelling, and then starts it. Methods that call startActivityForResult cast the Context
 * to Activity, so they must be given an Activity; the result returns to that Activity's
 * onActivityResult under the given or fixed request code. The video and learning-record methods
 * first check MyApplication's login flag and open the login screen instead when it is false.
 */
package com.dalralio.undergraduate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalralio.undergraduate.activity.AboutActivity;
import com.dalralio.undergraduate.activity.AnswerActivity;
import com.dalralio.undergraduate.activity.BigImgBrowse;
import com.dalralio.undergraduate.activity.CollectionVideoActivity;
import com.dalralio.undergraduate.activity.CollectionWorkActivity;
import com.dalralio.undergraduate.activity.CourseCommentListActivity;
import com.dalralio.undergraduate.activity.CourseListActivity;
import com.dalralio.undergraduate.activity.CreateResumeActivity;
import com.dalralio.undergraduate.activity.DiscusionListActivity;
import com.dalralio.undergraduate.activity.DiscussionContentActivity;
import com.dalralio.undergraduate.activity.EducationExperienceActivity;
import com.dalralio.undergraduate.activity.ExpectedPositionActivity;
import com.dalralio.undergraduate.activity.ExpectedPositionActivity2;
import com.dalralio.undergraduate.activity.FamiliarPlatformActivity;
import com.dalralio.undergraduate.activity.FeedbackActivity;
import com.dalralio.undergraduate.activity.IntroduceActivity;
import com.dalralio.undergraduate.activity.JobDetailActivity;
import com.dalralio.undergraduate.activity.LoginActivity;
import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.activity.MessagesActivity;
import com.dalralio.undergraduate.activity.MyAbilityActivity;
import com.dalralio.undergraduate.activity.MyDiscussionActivity;
import com.dalralio.undergraduate.activity.MyFundActivity;
import com.dalralio.undergraduate.activity.MyFundRecordActivity;
import com.dalralio.undergraduate.activity.MyResumeActivity;
import com.dalralio.undergraduate.activity.MyWebActivity;
import com.dalralio.undergraduate.activity.PayActivity;
import com.dalralio.undergraduate.activity.PerfectDataActivity;
import com.dalralio.undergraduate.activity.PersonalDataActivity;
import com.dalralio.undergraduate.activity.PlayVideoActivity;
import com.dalralio.undergraduate.activity.PlayingRecordActivity;
import com.dalralio.undergraduate.activity.PostTopicActivity;
import com.dalralio.undergraduate.activity.RechargeActivity;
import com.dalralio.undergraduate.activity.RegisterActivity;
import com.dalralio.undergraduate.activity.RegisteredAccountActivity;
import com.dalralio.undergraduate.activity.ResetPwdActivity;
import com.dalralio.undergraduate.activity.SearchActivity;
import com.dalralio.undergraduate.activity.SearchResultsActivity;
import com.dalralio.undergraduate.activity.SeekPasswordActivity;
import com.dalralio.undergraduate.activity.SelectCircle;
import com.dalralio.undergraduate.activity.SelectCityActivity2;
import com.dalralio.undergraduate.activity.SelectIndustryTypeActivity;
import com.dalralio.undergraduate.activity.SelectProfessionType;
import com.dalralio.undergraduate.activity.SelfEvaluationActivity;
import com.dalralio.undergraduate.activity.SettingActivity;
import com.dalralio.undergraduate.activity.VerificationActivity;
import com.dalralio.undergraduate.activity.WorkExperienceActivity;
import com.dalralio.undergraduate.model.ChapterInfo;
import com.dalralio.undergraduate.model.Comment;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.model.EducationExperience;
import com.dalralio.undergraduate.model.GroupInfo;
import com.dalralio.undergraduate.model.JobInfo;
import com.dalralio.undergraduate.model.Resume;
import com.dalralio.undergraduate.model.WorkExperience;

import java.util.ArrayList;

/**
 *  Activity跳转辅助类
 */
public class ActivityNavigator {
	/**
	 * Shared by every method and overwritten on each call, so it holds only the most recently
	 * built Intent; nothing here reads it back after the launch.
	 */
	private static Intent intent;
	
	/**
	  * 打开主页面
	  * @param context
	  */
	 public static void startMainActivity(Context context){
		 // CLEAR_TOP finishes any activities stacked above an existing MainActivity in the task,
		 // and SINGLE_TOP then hands this Intent to that instance through onNewIntent instead of
		 // creating a second one.
		 intent = new Intent(context,MainActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 // addFlags keeps the CLEAR_TOP set on the previous line; a second setFlags here would
		 // replace it.
		 intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		 context.startActivity(intent);
	 }
	 /**
	  * 打开登录页面
	  * @param context
	  */
	 public static void startLoginForResult(Context context,int requestCode){
		 // The Context must be an Activity or the cast below throws ClassCastException; the login
		 // outcome comes back to that Activity under requestCode.
		 intent = new Intent(context, LoginActivity.class);
		 ((Activity)context).startActivityForResult(intent,requestCode);
	 }
	 /**
	  * 打开评价详情页
	  * @param context
	  */
	 public static void openCourseCommentListForResult(Context context,int requestCode,
			 CourseInfo courseInfo){
		 // The course goes under "courseInfo" and no "model" extra is added, unlike
		 // openCourseCommentListWithModel, which opens the same screen.
		 intent = new Intent(context,CourseCommentListActivity.class);
		 intent.putExtra("courseInfo", courseInfo);
		 ((Activity)context).startActivityForResult(intent,requestCode);
	 }
	 /**
	  * 打开答题界面
	  * @param context
	  */
	 public static void openAnswerActivity(Context context,int requestCode,
			 CourseInfo courseInfo,ChapterInfo chapterInfo){
		 intent = new Intent(context,AnswerActivity.class);
		 // These keys are all lowercase, "courseinfo" and "chapter", unlike the "courseInfo" key
		 // used by the comment-list and video screens, so AnswerActivity must read these exact
		 // spellings.
		 intent.putExtra("courseinfo", courseInfo);
		 intent.putExtra("chapter", chapterInfo);
		 ((Activity)context).startActivityForResult(intent,requestCode);
	 }
	 /**
	  * 打开评价详情页
	  * @param context
	  */
	 public static void openCourseCommentListWithModel(Context context,
			 int requestCode,CourseInfo courseInfo,Comment  commentmodel){
		 intent = new Intent(context,CourseCommentListActivity.class);
		 intent.putExtra("courseInfo", courseInfo);
		 // Same screen and "courseInfo" key as openCourseCommentListForResult, with the comment
		 // added under "model".
		 intent.putExtra("model", commentmodel);
		 ((Activity)context).startActivityForResult(intent, requestCode); 
	 }
	 /**
	  * 打开创建简历界面
	  * @param context
	  */
	 public static void openCreateResume(Context context, int requestCode,Resume model){
		 
		 intent = new Intent(context,CreateResumeActivity.class);
		 intent.putExtra("resumeModel", model);
		 ((Activity)context).startActivityForResult(intent, requestCode); 
	 }
	 /**
	  * 打开自我评价界面
	  * @param context
	  */
	 public static void openSelfEvaluation(Context context, int requestCode,String detailInfoString){
		 intent = new Intent(context,SelfEvaluationActivity.class);
		 intent.putExtra("detail", detailInfoString);
		 ((Activity)context).startActivityForResult(intent, requestCode); 
	 }
	 /**
	  * 打开我的简历界面
	  * @param context
	  */
	 public static void openMyResume(Context context,int tag,String jobId,int requestCode){
		 intent = new Intent(context,MyResumeActivity.class);
		 // This method takes requestCode last, unlike most result-returning methods here, so
		 // argument order must be checked at call sites.
		 intent.putExtra("tag", tag);
		 intent.putExtra("jobId", jobId);
		 ((Activity)context).startActivityForResult(intent, requestCode); 
	 }
	 /**
	  * 打开大图浏览界面
	  * @param context
	  */
	 public static void openBigImageBrowser(Context context,int curpage,ArrayList<String> items ){
	
		 // Uses plain startActivity with no cast, so no result comes back; curpage travels under
		 // "currentIndex" next to the URL list under "imgUrlArr".
		 intent = new Intent(context, BigImgBrowse.class);
	     intent.putStringArrayListExtra("imgUrlArr", items);
		 intent.putExtra("currentIndex", curpage);
		 context.startActivity(intent);

	 }
	 /**
	  * 打开工作经验界面
	  * @param context
	  */
	 public static void openWorkExperience(Context context,WorkExperience model,int requestCode,String resumeId){
		 intent = new Intent(context,WorkExperienceActivity.class);
		 // Sends the existing entry under "model" together with the owning resume id;
		 // openWorkExperienceWithResume opens the same screen with only the id.
		 intent.putExtra("model", model);
		 intent.putExtra("resumeId", resumeId);
		 ((Activity)context).startActivityForResult(intent, requestCode); 
	 }
	 /**
	  * 打开职位详情界面
	  * @param context
	  */
	 public static void openJobDetail(Context context,JobInfo workInfo){
		 intent = new Intent(context,JobDetailActivity.class);
		 // "from" is 1 here and 2 in openJobDetailWithStatus, which also adds "messageStatus";
		 // both use the fixed request code 28, so callers must match results against 28.
		 intent.putExtra("from", 1);
		 intent.putExtra("workInfo", workInfo);
		 ((Activity)context).startActivityForResult(intent, 28);
	 }
	 /**
	  * 打开职位详情界面
	  * @param context
	  */
	 public static void openJobDetailWithStatus(Context context,JobInfo workInfo,String messageStatus){
		 intent = new Intent(context,JobDetailActivity.class);
		 intent.putExtra("from", 2);
		 intent.putExtra("workInfo", 	workInfo);
		 intent.putExtra("messageStatus", messageStatus);
		 ((Activity)context).startActivityForResult(intent, 28); 
	 }
	 
	 /**
	  * 播放视频界面
	  * @param context
	  */
	 public static void openPlayVideo(Context context,CourseInfo model){
		 // When not logged in, the video is not opened: the login screen starts with request code
		 // 12 instead, and nothing here reopens the video afterwards.
		 if(!MyApplication.getInstance().isLoggedIn()){
			 startLoginForResult(context,12);
		 }else{
			 // The logged-in path uses plain startActivity, so no result returns from the player.
			 intent = new Intent(context, PlayVideoActivity.class);
			 intent.putExtra("courseInfo", model);
			 context.startActivity(intent);
		 }
	 }
	 /**
	  * 打开圈子讨论详情界面
	  * @param context
	  */
	 public static void openDiscussionContent(Context context,DiscussionItem discussionmodel,String groupsname ){
		 // The request code is fixed at 2; the group name goes under "groupname", the same key
		 // openPostTopic uses.
		 intent = new Intent(context, DiscussionContentActivity.class);
		 intent.putExtra("groupname", groupsname);
		 intent.putExtra("discussionmodel", discussionmodel);
		 ((Activity)context).startActivityForResult(intent, 2); 
	 }
	 /**
	  * 打开教育经历界面
	  * @param context
	  */
	 public static void openEducationExperience(Context context,EducationExperience model,int requestCode,String resumeId){
		 intent = new Intent(context,EducationExperienceActivity.class);
		 // The entry and resume id go under "model" and "resumeId", as in openWorkExperience;
		 // openEducationExperienceWithResume leaves out "model".
		 intent.putExtra("model", model);
		 intent.putExtra("resumeId", resumeId);
		 ((Activity)context).startActivityForResult(intent, requestCode); 		
	 }
	 /**
	  * 打开圈子分区列表界面
	  * @param context
	  */
	 public static void openDiscussionList(Context context,GroupInfo groupsmodel){
		 intent = new Intent(context,DiscusionListActivity.class);
		 intent.putExtra("groups", groupsmodel);
		 // Same CLEAR_TOP and SINGLE_TOP pair as startMainActivity, so an existing list screen in
		 // the task is brought forward and receives the new "groups" extra through onNewIntent
		 // rather than through its original Intent.
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		 context.startActivity(intent);
	 }
	 /**
	  * 打开注册帐号界面
	  * @param context
	  */
	 public static void openRegisteredAccount(Context context, String phone){
		 intent = new Intent(context,RegisteredAccountActivity.class);
		 intent.putExtra("phone", phone);
		 context.startActivity(intent);
	 }
	 	 /**
	  * 打开输入验证码界面
	  * @param context
	  */
	 public static void openVerification(Context context, String phone,int flag,int form){
		 // "flag" and "form" are passed through as plain ints; openResetPassword and
		 // openSeekPassword send a "form" value under the same key.
		 intent = new Intent(context,VerificationActivity.class);
		 intent.putExtra("phone", phone);
		 intent.putExtra("flag", flag);
		 intent.putExtra("form", form);
		 context.startActivity(intent);
	 }
 	 /**
	  * 打开网页界面
	  * @param context
	  */
	 public static void openWeb(Context context,String link,String title){
		 intent = new Intent(context,MyWebActivity.class);
		 // Uses the same "link" key as openPay, with "title" alongside.
		 intent.putExtra("link", link);
		 intent.putExtra("title", title);
		 context.startActivity(intent);
	 }
 	 /**
	  * 打开重置密码界面
	  * @param context
	  */ 
	 public static void openResetPassword(Context context,String phone,String code,int form){
		 intent = new Intent(context,ResetPwdActivity.class);
		 intent.putExtra("phone", phone);
		 intent.putExtra("code", code);
		 intent.putExtra("form", form);
		 context.startActivity(intent);
	 }
	 /**
	  * 打开搜索结果页面
	  * @param context
	  */ 
	 public static void openSearchResults(Context context,String type,String key,String city,String post,String industry,String jobtype){
		 intent = new Intent(context,SearchResultsActivity.class);
		 // Parameter names and keys differ: type goes under "title", key under "keywork", post
		 // under "occupation" and jobtype under "xingzhi", while city and industry keep their own
		 // names.
		 intent.putExtra("title", type);
		 intent.putExtra("keywork", key);
		 intent.putExtra("city", city);
		 intent.putExtra("occupation", post);
		 intent.putExtra("industry", industry);
		 intent.putExtra("xingzhi", jobtype);
		 context.startActivity(intent);
	 }
	 
	 /**
	  * 打开选择城市界面
	  * @param context
	  */ 
	 public static void openSelectCity(Context context,boolean showUnlimited, int requestcode){
		 intent = new Intent(context,SelectCityActivity2.class);
		 // showUnlimited travels under "isShowBuxian".
		 intent.putExtra("isShowBuxian",showUnlimited);
		 ((Activity)context).startActivityForResult(intent, requestcode); 
	 }
	 
	   /** 打开介绍页
	  * @param context
	  */
	 public static void openIntroduce(Context context) {
		 intent = new Intent(context,IntroduceActivity.class);
		 // Only SINGLE_TOP is set, so an IntroduceActivity already at the top of the stack is
		 // reused, but one deeper in the stack is not brought forward and a new one is created.
		 intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		 context.startActivity(intent);  
	 }
	/** 
	 * 打开密码重置界面
	 * */
	 public static void openSeekPassword(Context context ,int form){
		 intent = new Intent(context,SeekPasswordActivity.class);
		 intent.putExtra("form", form);
		 context.startActivity(intent);  
	 }
	 /**
	  * 打开工作经验界面
	  * @param context
	  */
	 public static void openWorkExperienceWithResume(Context context,int requestcode, String resumeID){
		 intent = new Intent(context,WorkExperienceActivity.class);
		 // Only the resume id is sent, so a lookup of "model" in the receiver yields nothing on
		 // this path.
		 intent.putExtra("resumeId", resumeID);
		 ((Activity)context).startActivityForResult(intent, requestcode); 
	 }
	 /**
	  * 打开熟悉平台界面
	  * @param context
	  */
	 public static void openFamiliarPlatform(Context context,int requestcode, ArrayList<String> platformList){
		 intent = new Intent(context,FamiliarPlatformActivity.class);
		 // An ArrayList<String> matches putExtra's Serializable overload, unlike
		 // openBigImageBrowser, which uses putStringArrayListExtra.
		 intent.putExtra("platformlist", platformList);
		 ((Activity)context).startActivityForResult(intent, requestcode); 
	 }
	 /**
	  * 打开课程列表界面
	  * @param context
	  */
	  public static void openCourseList(Context context, String type) {
		 intent = new Intent(context,CourseListActivity.class);
		 // Uses the same "title" key that openSearchResults fills from its type argument.
		 intent.putExtra("title", type);
		 context.startActivity(intent);  
	 }
	 
	 /**
	  * 打开支付页面
	  * @param context
	  */
	  public static void openPay(Context context, String url, String payinfo) {
		  // The url argument goes under "link", the key openWeb also uses.
		  intent = new Intent(context,PayActivity.class);
		  intent.putExtra("link", url);
		  intent.putExtra("payinfo", payinfo);
		  context.startActivity(intent);  
	  }
	  /**
	  	  * 打开发表帖子界面
	  	  * @param context
	  	  */
	 public static void openPostTopic(Context context, String groupsID,String groupsName,int requestCode) {
		 intent = new Intent(context, PostTopicActivity.class);
		 // The group id and name go under "groupsId" and "groupname"; the post outcome returns
		 // under the caller's requestCode.
		 intent.putExtra("groupsId", groupsID);
		 intent.putExtra("groupname", groupsName);
		 ((Activity)context).startActivityForResult(intent, requestCode);  
	 }
	 /**
	  * 打开注册页面
	  * @param context
	  */
	 public static void openRegister(Context context) {
		 intent =new Intent(context,RegisterActivity.class);
		 context.startActivity(intent);  
	 }
	 /**
	  * 打开选择圈子详情界面
	  * @param context
	  */
	 public static void openSelectCircle(Context context, int requestCode) {
		// No extras are sent; only the request code identifies the returning result.
		intent = new Intent(context, SelectCircle.class);
		((Activity)context).startActivityForResult(intent, requestCode);  
	 }
	 /**
	  * 打开教育经历界面
	  * @param context
	  */
	 public static void openEducationExperienceWithResume(Context context,int requestcode,String resumeID){
		
		 intent = new Intent(context,EducationExperienceActivity.class);
		 // Only the resume id is sent, so no "model" extra reaches EducationExperienceActivity on
		 // this path.
		 intent.putExtra("resumeId", resumeID);
		 ((Activity)context).startActivityForResult(intent, requestcode); 		
	 }
	 /**
	  * 打开期望职位界面
	  * @param context
	  */
	 public static void openExpectedPosition(Context context,int requestcode, ArrayList<String> dataList){
		 intent = new Intent(context,ExpectedPositionActivity.class);
		 // The list goes through putExtra's Serializable overload, as in openFamiliarPlatform.
		 intent.putExtra("expectedPositionlist", dataList);
		 ((Activity)context).startActivityForResult(intent, requestcode); 
	 }
	 /**
	  * 打开完善资料界面
	  * @param context
	  */
	 public static void openPerfectData(Context context) {
		 intent = new Intent(context,PerfectDataActivity.class);
		 context.startActivity(intent);  
	 }
	
	 /**
	  * 打开选择行业界面
	  * @param context
	  */
	 public static void openSelectIndustry(Context context, int requestcode) {
		 // No extras are sent; the caller's requestcode identifies the returned result.
		 intent = new Intent(context,SelectIndustryTypeActivity.class);
		 ((Activity)context).startActivityForResult(intent,requestcode);  
	 }
	 /**
	  * 打开消息界面
	  * @param context
	  */
	 public static void openMessages(Context context) {
		 intent = new Intent(context,MessagesActivity.class);
		 context.startActivity(intent);  
	 }
	 
	  
	 /**
	  * 打开选择职位界面
	  * @param context
	  */
	 public static void openSelectProfession(Context context, int requestcode) {
		 // No extras are sent; the caller's requestcode identifies the returned result.
		 intent = new Intent(context,SelectProfessionType.class);
		 ((Activity)context).startActivityForResult(intent,requestcode);  
	 }
	 /**
	  * 打开设置界面
	  * @param context
	  */
	 public static void openSettings(Context context) {
		 intent = new Intent( context, SettingActivity.class);
		 context.startActivity(intent);  
	 }
	/**
	 * 打开期望职位界面
	  * @param context
	 */
	 public static void openExpectedPosition2(Context context, int requestcode) {
		 // Opens a different activity class from openExpectedPosition and sends no list; the
		 // result returns under requestcode.
		 intent = new Intent( context, ExpectedPositionActivity2.class);
		 ((Activity)context).startActivityForResult(intent,requestcode);  
	 }
	   /**
	  * 打开收藏视频界面
	  * @param context
	  */
	 public static void openCollectionVideo(Context context) {
		 intent = new Intent( context, CollectionVideoActivity.class);
		 context.startActivity(intent);  
	 }
	  /**
	  * 打开收藏作业界面
	  * @param context
	  */
	 public static void openCollectionWork(Context context) {
		 intent = new Intent( context, CollectionWorkActivity.class);
		 context.startActivity(intent);  
	 }
	 /**
	  * 打开我的讨论
	  * @param context
	  */
	 public static void openMyDiscussion(Context context) {
		 intent = new Intent( context, MyDiscussionActivity.class);
		 context.startActivity(intent);  
	 }
	 /**
	  * 打开学习记录页面
	  * @param context
	  */
	 public static void openPlayingRecord(Context context) {
		 if(!MyApplication.getInstance().isLoggedIn()){
			 // Same login gate and request code 12 as openPlayVideo.
			 startLoginForResult(context,12);
		 }else{
			 intent = new Intent( context, PlayingRecordActivity.class);
			 context.startActivity(intent); 
		 }
	 }
	 /**
	  * 打开关于界面
	  * @param context
	  */
	 public static void openAbout(Context context) {
		 intent = new Intent( context, AboutActivity.class);
		 context.startActivity(intent);  
	 }
	 /**
	  * 打开我的能力界面
	  * @param context
	  */
	 public static void openMyAbility(Context context) {
		 intent = new Intent( context, MyAbilityActivity.class);
		 context.startActivity(intent);  
	 }
	 /**
	  * 打开反馈页面
	  * @param context
	  */
	 public static void openFeedback(Context context) {
		 intent = new Intent( context, FeedbackActivity.class);
		 context.startActivity(intent);  
	 }
	/**
	 * 打开个人资料页面
	 */
	 public static void openPersonalData(Context context) {
		 intent =new Intent(context,PersonalDataActivity.class);
		 context.startActivity(intent);
	 }
	 /**
	  * 打开充值页面
	  * @param context
	  */
	  public static void openRecharge(Context context) {
		  intent = new Intent(context,RechargeActivity.class);
		  context.startActivity(intent);  
	  }	  
	  /**
	   * 打开搜索总入口页面
	   * @param context
	   */
	   public static void openSearch(Context context) {
		   intent = new Intent(context,SearchActivity.class);
		   context.startActivity(intent);  
	   }	
	   
	    /**
	    * 我的资金页面
	    * @param context
	    */
	    public static void openMyFund(Context context) {
	    	intent = new Intent(context,MyFundActivity.class);
	    	context.startActivity(intent);  
	    }
	     /**
	    * 资金明细页面
	    * @param context
	    */
	    public static void openMyFundRecord(Context context) {
	    	intent = new Intent(context,MyFundRecordActivity.class);
	    	context.startActivity(intent);  
	    }

}
