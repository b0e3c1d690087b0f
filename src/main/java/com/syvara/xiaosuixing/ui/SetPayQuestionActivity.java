/*
 * Lets a logged-in user set the security question tied to the payment password. It uses the same
 * flow as the login-question screen: the question list arrives through PayQuestionCallback,
 * showQuestion fills a QuestionPopup, and PayQuestionItemListener handles item picks. On submit,
 * the question, answer and payment password must all be non-blank before a SetQuestionRequest
 * carrying "1" in its fourth argument is sent and a progress dialog is shown.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.GetQuestionRequest;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.SetQuestionRequest;
import com.syvara.xiaosuixing.models.bean.Question;
import com.syvara.xiaosuixing.models.bean.QuestionActionBean;
import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.views.QuestionPopup;

import java.util.ArrayList;

public class SetPayQuestionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_question);
		GetQuestionRequest req = new GetQuestionRequest(
				new PayQuestionCallback(this));
		// showQuestion needs questionPopup, which initViews creates after this line, so it must
		// not run before onCreate completes.
		req.sendRequest();
		initViews();

	}

	private void initViews() {

		questionPopup = new QuestionPopup(new PayQuestionItemListener(this),
				context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button backButton = (Button) findViewById(R.id.set_question_back_BT);
		backButton.setOnClickListener(this);
		Button submitButton = (Button) findViewById(R.id.set_pay_question_submit_BT);
		submitButton.setOnClickListener(this);
		payQuestionButton = (Button) findViewById(R.id.set_pay_question_BT);
		payQuestionButton.setOnClickListener(this);

		questionEdit = (EditText) findViewById(R.id.set_pay_question_ET);
		passwordEdit = (EditText) findViewById(R.id.set_pay_question_bfj_password_ET);

	}

	/**
	 * Appends one popup entry per question without clearing earlier entries, and keeps the list in
	 * questions.
	 */
	final void showQuestion(ArrayList<Question> questions) {
		this.questions = questions;
		for (int i = 0; i < questions.size(); i++) {
			QuestionActionBean questionAction = new QuestionActionBean(
					questions.get(i).getQuestion());
			questionPopup.addQuestion(questionAction);
		}
	}

	/**
	 * Stores the new dialog in progressDialog so that code handling the response can dismiss it.
	 */
	public void showProgressDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog_login_progress, null);
		TextView progressTextView = (TextView) v
				.findViewById(R.id.progress_dialog_txt);
		progressTextView.setText("数据发送中");
		progressDialog = new Dialog(SetPayQuestionActivity.this,
				R.style.CustomDialog);
		progressDialog.setContentView(v);
		progressDialog.show();

	}

	@Override
	public void onClick(View v) {
		// This is read on every click but only dereferenced in the submit branch, which therefore
		// requires a stored login.
		LoginResponse loginResponse = LoginResponse.loginResponse;
		super.onClick(v);
		switch (v.getId()) {
		case R.id.set_question_back_BT:
			finish();
			break;
		case R.id.set_pay_question_submit_BT:
			String answer = questionEdit.getText().toString().trim();
			String userPassword = passwordEdit.getText().toString().trim();
			// Each check runs only if the previous one passed, so the user sees just one toast per
			// tap.
			if (selectedQuestion.trim().equals("")) {
				Toast.makeText(context, "请设置密保问题", Toast.LENGTH_SHORT).show();
			} else if (answer.trim().equals("")) {
				Toast.makeText(context, "请设置密保答案", Toast.LENGTH_SHORT).show();
			} else if (userPassword.trim().equals("")) {
				Toast.makeText(context, "输入支付密码", Toast.LENGTH_SHORT).show();
			} else {
				// The payment password is trimmed and sent only as an MD5 hex digest, the same way
				// the login screen sends its password.
				SetQuestionRequest req = new SetQuestionRequest(
						new SetPayQuestionCallback(this),
						loginResponse.getUserid(), loginResponse.getToken(),
						"0", "1", selectedQuestion, answer,
						CommonUtils.md5Hex(userPassword));
				req.sendRequest();
				showProgressDialog();
			}
			break;
		case R.id.set_pay_question_BT:
			questionPopup.show(v);
			break;
		}

	}

	ArrayList<Question> questions;
	Button payQuestionButton;
	String selectedQuestion = "";
	private QuestionPopup questionPopup;
	Dialog progressDialog;
	private EditText questionEdit;
	private EditText passwordEdit;
}
