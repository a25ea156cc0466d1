package parsec.appexpert.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import parsec.appexpert.R;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
    @Test
    public void confirmDismissesThenRunsListenerAndEmptyTextHidesButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<String>();
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText("Leave the guild?");
        dialog.setConfirmRes(R.string.download, new View.OnClickListener() {
            public void onClick(View v) { calls.add("confirm"); }
        });
        dialog.show();

        assertEquals("Leave the guild?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        Button confirm = (Button) dialog.findViewById(R.id.confirm);
        assertEquals("Download", confirm.getText().toString());
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, calls.size());
    }

    @Test
    public void tapOutsideCountsAsCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<String>();
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setCancelRes(R.string.cancel, new View.OnClickListener() {
            public void onClick(View v) { calls.add("cancel"); }
        });
        dialog.show();
        dialog.findViewById(R.id.window).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(calls.contains("cancel"));
    }
}
