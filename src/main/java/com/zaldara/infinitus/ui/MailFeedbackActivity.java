/*
 * Feedback form: onCreate binds the title, input, send button and progress bar, starts
 * MailFeedbackThread and hands button clicks to listener classes. sendFeedback packs the message,
 * the logged-in user key, the language and the area into JSON and posts it through FeedbackTask.
 * showUploadFail and showUploadSuccess push their result UI onto the main thread.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MailFeedbackActivity extends Activity
{
	ProgressBar progressBar;
	EditText feedbackInput;
	Button sendButton;
	TextView titleText;
	private ImageButton backButton;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mail_feedback);
		titleText = (TextView) findViewById(R.id.feedback_title);
		backButton = (ImageButton) findViewById(R.id.back);

		sendButton = (Button) findViewById(R.id.feedback_send);
		feedbackInput = (EditText) findViewById(R.id.feedback_input);
		progressBar = (ProgressBar) findViewById(R.id.feedback_progress);

		new MailFeedbackThread(this).start();

		backButton.setOnClickListener(new FeedbackBackClickListener(this));

		sendButton.setOnClickListener(new FeedbackSendClickListener(this));
	}

	// 提交意见反馈
	static void sendFeedback(MailFeedbackActivity activity, String content)
	{
		// User key, language and area are read at send time, so settings changed since the screen
		// opened apply to this submission.
		String userId = AppUtils.getLoginKey();
		String lang = LanguageUtil.getLanguage();
		String area = AreaPrefs.getArea();
		JSONObject body = new JSONObject();
		try
		{
			body.put("suggestionContext", content);
			body.put("suggestionUserid", userId);
			body.put("lang", lang);
			body.put("area", area);
			String bodyStr = body.toString();
			new FeedbackTask(activity, TabProductActivity.group)
					.execute("http://orderapp.example/webservice/suggestion.do", bodyStr, "UTF-8", "HTTP_POST");
		}
		catch (JSONException e)
		{
			// When the JSON cannot be built nothing is sent, and the failure UI is shown instead.
			activity.showUploadFail();
			e.printStackTrace();
		}
	}

	/**
	 * Both wrappers post through runOnUiThread, so they may be called from a worker thread.
	 */
	public final void showUploadFail(){
		this.runOnUiThread(new MailFeedbackUploadFailRunnable(this));
	}
	
	public final void showUploadSuccess()
	{
		this.runOnUiThread(new MailFeedbackUploadSuccessRunnable(this));
	}	
	
}
