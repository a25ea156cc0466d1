package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.activity.JiajiaMenuActivity;

/**
 * Menu button handler. The cast throws if the fragment's activity is not a JiajiaMenuActivity.
 */
final class JokeMenuClickListener implements View.OnClickListener {
    final JokeFragment fragment;
    
    JokeMenuClickListener(JokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((JiajiaMenuActivity) fragment.activity).c();
    }
}
