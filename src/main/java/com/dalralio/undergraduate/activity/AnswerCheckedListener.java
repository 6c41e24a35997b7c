/*
 * Records the user's pick for the question at the activity's current index. When a radio button
 * with one of the four known ids becomes checked, its letter A to D is stored on that question;
 * any other id changes nothing.
 */
package com.dalralio.undergraduate.activity;

import android.widget.RadioGroup;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.Question;

class AnswerCheckedListener implements RadioGroup.OnCheckedChangeListener {
	
	final AnswerActivity activity;

	AnswerCheckedListener(AnswerActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
		Question question = (Question) activity.questions.get(activity.currentIndex);
		switch (checkedId) {
		case R.id.rb_a:
			// The isChecked guard stores a letter only while that button is actually checked.
			if (activity.optionA.isChecked()) {
				question.setUserAnswer("A");
			}
			break;

		case R.id.rb_b:
			if (activity.optionB.isChecked()) {
				question.setUserAnswer("B");
			}
			break;

		case R.id.rb_c:
			if (activity.optionC.isChecked()) {
				question.setUserAnswer("C");
			}
			break;

		case R.id.rb_d:
			if (activity.optionD.isChecked()) {
				question.setUserAnswer("D");
			}
			break;

		default:
			break;
		}
	}
}
