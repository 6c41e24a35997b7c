/*
 * Runs a chapter quiz. It reads the course and chapter from the launching intent, requests the
 * quiz list, and lets the user step through questions with previous and next buttons and an OK
 * button on the last one. Each choice is kept on its Question object. showQuestion sets
 * currentIndex and restores that question's radio selection, and checkAnswers then scores the
 * whole list. A full score goes to submitAnswer with a flag chosen from the stored count of
 * earlier wrong attempts; any miss shows the failure dialog and stores a wrong tag for this user
 * and chapter.
 */
package com.dalralio.undergraduate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.database.DatabaseHelper;
import com.dalralio.undergraduate.model.ChapterInfo;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.model.Question;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnswerActivity extends BaseActivity{
	
	TopBarView topBar;
	
	private View.OnClickListener clickListener = new AnswerClickListener ( this);

	private LinearLayout infoLayout;
	
	private TextView courseNameText;
	
	private TextView questionText;
	
	private RadioGroup answerGroup;
	
	RadioButton optionA, optionB, optionC, optionD;
	
	private Button previousButton, nextButton, okButton;
	
	/**
	 * Quiz questions as a raw list; each element is cast to Question, which holds the user's
	 * chosen letter next to the correct answer.
	 */
	List questions = new ArrayList();
	
	/**
	 * Index of the question on screen; in this class only showQuestion changes it, and only to a
	 * position inside the list.
	 */
	int currentIndex = 0;
	
	LoadTipView loadTipView;
	
	private CourseInfo courseInfo = null;
	
	private ChapterInfo chapter = null;
	
	private RadioGroup.OnCheckedChangeListener checkedListener = new AnswerCheckedListener(this);
	 
	private ResponseCallback requestCallback = new AnswerCallback(this);
	
	Dialog resultDialog;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_layout);
		courseInfo = (CourseInfo) getIntent().getSerializableExtra("courseinfo");
		chapter = (ChapterInfo) getIntent().getSerializableExtra("chapter");
		// initViews and both requests read these extras (title, chapter name, request params), so
		// without them the screen closes before any view is set up; the return keeps initViews
		// from running after finish.
		if (courseInfo == null || chapter == null) {
			ToastUtil.showToast(this, "抱歉，信息错误");
			finish();
			return;
		}
		initViews();
		// The loading tip is tied to infoLayout through setRelevanceView in initViews, so
		// initViews must come first.
		loadTipView.showLoading();
		loadQuizList();
		
	}
	
	private void loadQuizList(){
		RequestParams params = new RequestParams();
		params.put("courseid", courseInfo.getCourseId());
		params.put("itemid", chapter.getId());
		// Sends the course id and chapter id; the reply goes to the shared requestCallback.
		ApiClient.request(ApiClient.getUrl("getQuizList"), 56, params, requestCallback);
	}
	
	private void initViews(){
		topBar = (TopBarView)this.findViewById(R.id.top_view);
		topBar.setTitle(courseInfo.getName());
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(clickListener);
		
		infoLayout = (LinearLayout) findViewById(R.id.info_layout);
		
		
		
		loadTipView = (LoadTipView)this.findViewById(R.id.loadView);
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(false);
		loadTipView.setRelevanceView(infoLayout);
		
		courseNameText = (TextView)findViewById(R.id.tv_courseName);
		questionText = (TextView)findViewById(R.id.tv_question);
		answerGroup = (RadioGroup)findViewById(R.id.rg_answer);
		optionA = (RadioButton) findViewById(R.id.rb_a);
		optionB = (RadioButton) findViewById(R.id.rb_b);
		optionC = (RadioButton) findViewById(R.id.rb_c);
		optionD = (RadioButton) findViewById(R.id.rb_d);
		previousButton = (Button) findViewById(R.id.btn_previous);
		nextButton = (Button) findViewById(R.id.btn_next);
		okButton = (Button) findViewById(R.id.btn_ok);
		// Start state fits the first of several questions: no previous button and no OK button.
		// showQuestion recomputes all three buttons on each display.
		previousButton.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		courseNameText.setText(chapter.getName());
		previousButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		answerGroup.setOnCheckedChangeListener(checkedListener);
	}
	
	/**
	 * Does nothing when the list is empty or position is at or past its size. Example with 3
	 * questions: position 0 shows next only, 1 shows previous and next, and 2 shows previous and
	 * OK. A single question shows OK only.
	 */
	void showQuestion(int position){
		if(questions.size() > 0 &&  position < questions.size()){
			currentIndex = position;
			// syncSelectedOption reads currentIndex, so it must follow the assignment above.
			syncSelectedOption();
			if (questions.size() == 1) {
				previousButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);
				okButton.setVisibility(View.VISIBLE);
			} else {
				if (position == 0) {
					previousButton.setVisibility(View.GONE);
					nextButton.setVisibility(View.VISIBLE);
					okButton.setVisibility(View.GONE);
				} else if (position == questions.size() -1) {
					previousButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.GONE);
					okButton.setVisibility(View.VISIBLE);
				}else {
					previousButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.VISIBLE);
					okButton.setVisibility(View.GONE);
				}
			}

			Question question = (Question) questions.get(position);
			// Numbering is 1-based: position 0 is shown as "1." before the question text.
			questionText.setText((position+1)+".题目："+question.getQuestion());
			Map options = question.getOptions();
			// Options are keyed by the letters A to D. With a null map the buttons keep the texts
			// of the last question shown.
			if (options != null) {
				optionA.setText("A. " + (String)options.get("A"));
				optionB.setText("B. " + (String)options.get("B"));
				optionC.setText("C. " + (String)options.get("C"));
				optionD.setText("D. " + (String)options.get("D"));
			}
		}
	}
	
	/**
	 * Counts the questions whose user answer equals the correct answer. Only a full score reaches
	 * submitAnswer. Example: 5 of 5 right with 2 or more wrong attempts stored sends "1"; with 0
	 * or 1 stored it sends "2".
	 */
	final void checkAnswers(){
		int trueOptions = 0;
		for(int i = 0; i < questions.size(); i++){
			Question question = (Question) questions.get(i);
			if (question.getUserAnswer().equals(question.getAnswer())) {
				trueOptions ++;
			}
		}
		if (trueOptions == questions.size()) {
			String userId = MyApplication.getInstance().getUserInfo().getUid();
			int times = DatabaseHelper.getInstance(this).getChapterWrongTimes(userId, chapter.getId());
			ToastUtil.log("AnswerActivity", "times:"+times);
			if (times >= 2) {
				submitAnswer(false);
			} else {
				submitAnswer(true);
			}
		}else {
			showResultDialog(false);
			MyApplication.getInstance().markRequested(MyApplication.getInstance().getUserInfo().getUid(), chapter.getId());
			String userId = MyApplication.getInstance().getUserInfo().getUid();
			DatabaseHelper.getInstance(this).addChapterWrongTag(userId, chapter.getId());
		}
	}
	
	/**
	 * Dismisses any earlier dialog so only one is showing. On success it also sets result code 100
	 * with the chapter id for the caller. The dialog is not cancelable, so back presses and
	 * outside taps don't close it; its button's handler is AnswerResultClickListener.
	 */
	final void showResultDialog(boolean challengeSuccess){
		
		if(resultDialog != null){
			resultDialog.dismiss();
		}
		View view = LayoutInflater.from(this).inflate(R.layout.answer_dialog, null);
		ImageView image1 = (ImageView)view.findViewById(R.id.iv_bg1);
		TextView notifyTxt = (TextView)view.findViewById(R.id.tv_tip);
		ImageView cancelBt = (ImageView)view.findViewById(R.id.iv_close);
		Button okBt = (Button)view.findViewById(R.id.btn_yes);
		
		if (challengeSuccess) {
			image1.setImageResource(R.drawable.up_win);
			notifyTxt.setText(getString(R.string.win_tip));
			Intent intent = new Intent();
			intent.putExtra("chapterId",chapter.getId());
			// setResult only records the result; the caller receives it when this activity
			// finishes.
			setResult(100, intent);
		} else {
			image1.setImageResource(R.drawable.up_lost);
			notifyTxt.setText(getString(R.string.lost_tip));
		}

		okBt.setText("返回");
		cancelBt.setVisibility(View.GONE);
		okBt.setOnClickListener(new AnswerResultClickListener(this));
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		resultDialog = new Dialog(this, R.style.custom_dialog);
		resultDialog.setCancelable(false);
		resultDialog.setContentView(view, new LinearLayout.LayoutParams(
				metrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.FILL_PARENT));
		resultDialog.show();
	}
	
	/**
	 * Shows the loading dialog, then sends the user id, the chapter id and is_ability_points set
	 * to "2" when isWinning, else "1".
	 */
	private void submitAnswer(boolean isWinning){
		LoadingDialog.show(this, getString(R.string.wait));
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		params.put("itemid", chapter.getId());
		
		if (isWinning) {
			params.put("is_ability_points", "2");
		}else {
			params.put("is_ability_points", "1");
		}
		ApiClient.request(ApiClient.getUrl("isFinishAnswer"), 69, params, requestCallback);
	}
	
	/**
	 * Maps the stored letter to its radio button. A null or any other value clears the group, so
	 * the previous question's check does not carry over.
	 */
	private void syncSelectedOption(){
		Question currentQuestion = (Question) questions.get(currentIndex);
		String option = currentQuestion.getUserAnswer();
		if (option != null) {
			if (option.equals("A")) {
				answerGroup.check(R.id.rb_a);
			} else if(option.equals("B")){
				answerGroup.check(R.id.rb_b);
			}else if (option.equals("C")) {
				answerGroup.check(R.id.rb_c);
			}else if (option.equals("D")) {
				answerGroup.check(R.id.rb_d);
			}else {
				answerGroup.clearCheck();
			}
		} else {
			answerGroup.clearCheck();
		}
	}
	
}
