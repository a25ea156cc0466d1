/*
 * Lets the user write a new topic for the AppInfo passed in EXTRA_APP, with an optional picture.
 * The picture button either opens the picker or clears the chosen image. setImagePath records a
 * path and shows a thumbnail. The send button checks the text and runs SubmitQuestionTask with a
 * NewTopicSendCallback, and broadcastNewTopic announces a created topic through an
 * application-wide broadcast.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.Reply;
import parsec.appexpert.task.SubmitQuestionTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;

/**
 * 新增topic界面
 * 
 */
public class NewTopicActivity extends BaseFragmentActivity {
	static final String TAG = NewTopicActivity.class.getSimpleName();

	AppInfo app = null;

	ImageView pictureView;
	EditText contentInput;
	TextView sendButton;

	/**
	 * Empty or null means there is no picture. setImagePath sets it and clearPicture sets it to
	 * null.
	 */
	String imagePath = "";

	/**
	 * Acts as a toggle: with no picture it opens the transparent picker activity, and otherwise it
	 * drops the current picture.
	 */
	static void choosePicture(NewTopicActivity activity) {
		if (TextUtils.isEmpty(activity.imagePath)) {
			ActivityLauncher.openTransparentActivity(activity, activity);
		} else {
			activity.clearPicture();
		}
	}

	static void broadcastNewTopic(Reply topic) {
		Intent intent = new Intent("parsec.appexpert.action.NEW_TOPIC_SUCCEED");
		intent.putExtra("EXTRA_MSG_QUESTION", topic);
		GlobalApplication.instance.sendBroadcast(intent);
	}

	static void sendTopic(NewTopicActivity activity) {
		String content = activity.contentInput.getText().toString();
		// The text must be non-empty and keep at least 5 characters after
		// AppUtils2.removeWhitespace. Shorter input shows send_empty formatted with 5 and sends
		// nothing.
		if (!TextUtils.isEmpty(content) && AppUtils2.removeWhitespace(content).length() >= 5) {
			Reply topic = new Reply();
			topic.content = content;
			topic.photoPath = activity.imagePath;
			topic.packageName = activity.app.pkg;
			NewTopicSendCallback callback = new NewTopicSendCallback(activity);
			TaskExecutor.execute(new SubmitQuestionTask(activity, callback), new Reply[] { topic });
		} else {
			activity.sendString(activity.getString(R.string.send_empty, Integer.valueOf(5)));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_topic);
		AppInfo info = (AppInfo)getIntent().getSerializableExtra("EXTRA_APP");
		// Without an app there is no package name for the topic, so the screen closes at once.
		if (info == null) {
			finish();
			return;
		}

		app = info;

		TextView tv_center = (TextView)findViewById(R.id.header_center);
		TextView tv_left = (TextView)findViewById(R.id.header_left);
		TextView tv_right = (TextView)findViewById(R.id.header_right);

		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText(getString(R.string.header_title_new_topic));
		tv_left.setVisibility(View.VISIBLE);
		tv_left.setBackgroundResource(R.drawable.header_return);
		tv_left.setText("");
		tv_left.setOnClickListener(new NewTopicBackListener(this));
		tv_right.setVisibility(View.INVISIBLE);

		pictureView = ((ImageView)findViewById(R.id.butn_image));
		contentInput = ((EditText)findViewById(R.id.input_content));
		sendButton = ((TextView)findViewById(R.id.butn_send));

		contentInput.setHint(R.string.question_input_hint);
		contentInput.requestFocus();
		sendButton.setText(R.string.question_send);
		pictureView.setOnClickListener(new NewTopicAddPhotoListener(this));
		sendButton.setOnClickListener(new NewTopicSendListener(this));
	}

	public final void setImagePath(String path)
	{
		// An empty path keeps any earlier picture. Otherwise the path becomes a file URI, passes
		// through rewriteUrlHosts and is loaded at small size, and NewTopicImageLoadListener
		// receives the result along with pictureView.
		if (TextUtils.isEmpty(path))
			return;
		imagePath = path;
		String uri = Uri.fromFile(new File(imagePath)).toString();
		com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(uri), ImageOptions.smallSize(), null, new NewTopicImageLoadListener(this, pictureView));
	}

	public final void clearPicture()
	{
		// Null still counts as empty for TextUtils.isEmpty, so choosePicture opens the picker on
		// the next tap.
		imagePath = null;
		pictureView.setImageResource(R.drawable.butn_addpicture);
	}
}
