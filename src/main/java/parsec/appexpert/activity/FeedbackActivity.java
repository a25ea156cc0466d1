/*
 * Collects feedback text and sends it in the background: the send listener calls sendFeedback,
 * which rejects empty text with a dialog, or else shows a success toast, runs CheckTask with the
 * text and closes the screen. onCreate sets up the header, focuses the input and posts
 * FeedbackStartRunnable to run half a second later.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.task.CheckTask;
import parsec.appexpert.task.TaskExecutor;

public class FeedbackActivity extends BaseActivity {
    EditText feedbackContent;

    /**
     * Static with the activity as a parameter so listener classes can call it; TextUtils.isEmpty
     * treats null and "" alike, but whitespace-only text passes.
     */
    static void sendFeedback(FeedbackActivity activity, String content) {
        if (TextUtils.isEmpty(content)) {
            CustomDialog tip = new CustomDialog(activity);
            tip.setMessageText(activity.getResources().getString(R.string.contentnull));
            tip.show();
        } else {
            // The success toast appears on submission, before CheckTask has run, and the screen
            // closes right away.
            Toast.makeText(activity, activity.getResources().getString(R.string.feedbacksucc), 1).show();
            TaskExecutor.execute(new CheckTask(activity), new String[]{content});
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        TextView centerHeader = (TextView) findViewById(R.id.header_center);
        TextView leftHeader = (TextView) findViewById(R.id.header_left);
        TextView rightHeader = (TextView) findViewById(R.id.header_right);
        centerHeader.setVisibility(View.VISIBLE);
        centerHeader.setText(getString(R.string.setting_feedback));
        leftHeader.setVisibility(View.VISIBLE);
        leftHeader.setBackgroundResource(R.drawable.header_return);
        leftHeader.setText("");
        leftHeader.setOnClickListener(new FeedbackBackClickListener(this));
        // INVISIBLE, unlike GONE, keeps the view's layout space.
        rightHeader.setVisibility(View.INVISIBLE);
        this.feedbackContent = (EditText) findViewById(R.id.content);
        this.feedbackContent.requestFocus();
        findViewById(R.id.sendButton).setOnClickListener(new FeedbackSendClickListener(this));
        ((TextView) findViewById(R.id.whoami)).setOnLongClickListener(new VersionInfoLongClickListener(this));
        // The Handler is made on the UI thread here, so the runnable runs on the UI thread after
        // 500 ms.
        new Handler().postDelayed(new FeedbackStartRunnable(this), 500);
    }
}
