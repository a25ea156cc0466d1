/*
 * Radio group that keeps a single selection across RadioButtons, including ones nested in child
 * layouts, by tracking checkedId itself. The hierarchy listener attaches checkListener to each
 * direct RadioButton child. When one becomes checked, the previously checked id is unchecked with
 * suppressCallbacks set, so that uncheck does not re-enter the listener, and notifyChecked records
 * the new id and calls the user's listener. addView, check and onFinishInflate follow the same
 * unset-then-notify order, and the user's hierarchy listener is called after the group's own
 * handling.
 */
package parsec.appexpert.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class CustomRadioGroup extends RadioGroup {
    /**
     * Id of the checked button, or -1 for none; this is also what getCheckedRadioButtonId returns.
     */
    int checkedId;
    CompoundButton.OnCheckedChangeListener checkListener;
    private HierarchyChangeListener hierarchyListener;
    /**
     * True while the group itself changes buttons, so checkListener ignores the callbacks those
     * changes fire.
     */
    boolean suppressCallbacks;
    /**
     * Only this listener is notified; it is never passed to RadioGroup.
     */
    private RadioGroup.OnCheckedChangeListener userCheckListener;

    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        private CheckChangeListener() {
        }

        /**
         * Reacts to any check change it sees, without testing isChecked, and does nothing while
         * the group is changing buttons itself.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!suppressCallbacks) {
                suppressCallbacks = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                suppressCallbacks = false;
                notifyChecked(buttonView.getId());
            }
        }
    }

    private class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        ViewGroup.OnHierarchyChangeListener delegate;

        private HierarchyChangeListener() {
        }

        /**
         * For a direct RadioButton child the listener is attached; for a layout child only its
         * checked nested button is looked up.
         */
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == CustomRadioGroup.this) {
                RadioButton button = null;
                if (child instanceof RadioButton) {
                    button = (RadioButton) child;
                    button.setOnCheckedChangeListener(checkListener);
                } else if (child instanceof ViewGroup) {
                    button = findCheckedButton((ViewGroup) child);
                }
                // The id test skips a button that addView already recorded, so one add notifies
                // only once.
                if (button != null && button.isChecked() && button.getId() != checkedId) {
                    suppressCallbacks = true;
                    if (checkedId != -1) {
                        setButtonChecked(checkedId, false);
                    }
                    suppressCallbacks = false;
                    notifyChecked(button.getId());
                }
            }
            if (this.delegate != null) {
                this.delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaches the listener so a removed button no longer drives the group.
            if (parent == CustomRadioGroup.this && (child instanceof RadioButton)) ((RadioButton) child).setOnCheckedChangeListener(null);
            if (this.delegate != null) {
                this.delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * Groups built in code default to vertical; the attribute constructor leaves orientation to
     * the XML.
     */
    public CustomRadioGroup(Context context) {
        super(context);
        checkedId = -1;
        suppressCallbacks = false;
        setOrientation(VERTICAL);
        setupListeners();
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedId = -1;
        suppressCallbacks = false;
        setupListeners();
    }

    /**
     * Installed through super so that this class's own setOnHierarchyChangeListener override,
     * which only sets the delegate, is bypassed.
     */
    private void setupListeners() {
        this.checkListener = new CheckChangeListener();
        this.hierarchyListener = new HierarchyChangeListener();
        super.setOnHierarchyChangeListener(this.hierarchyListener);
    }

    private void notifyChecked(int id) {
        this.checkedId = id;
        if (this.userCheckListener != null) {
            this.userCheckListener.onCheckedChanged(this, this.checkedId);
        }
    }

    /**
     * findViewById searches the whole subtree, so nested buttons can be set; ids that are missing
     * or not RadioButtons are ignored.
     */
    final void setButtonChecked(int id, boolean checked) {
        View view = findViewById(id);
        if (view != null && (view instanceof RadioButton)) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    /**
     * Returns the last checked RadioButton found depth-first, or null if none is checked.
     */
    public final RadioButton findCheckedButton(ViewGroup viewGroup) {
        RadioButton radioButton = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof RadioButton) {
                if (((RadioButton) viewGroup.getChildAt(i)).isChecked()) {
                    radioButton = (RadioButton) viewGroup.getChildAt(i);
                }
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                RadioButton nested = findCheckedButton((ViewGroup) viewGroup.getChildAt(i));
                if (nested != null) {
                    radioButton = nested;
                }
            }
        }
        return radioButton;
    }

    /**
     * Handles a checked child before it is attached: the old selection is cleared and the child's
     * id becomes checkedId, so the last checked child added wins.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                this.suppressCallbacks = true;
                if (this.checkedId != -1) {
                    setButtonChecked(this.checkedId, false);
                }
                this.suppressCallbacks = false;
                notifyChecked(button.getId());
            }
        } else if (child instanceof ViewGroup) {
            RadioButton button = findCheckedButton((ViewGroup) child);
            if (button != null && button.isChecked()) {
                this.suppressCallbacks = true;
                if (this.checkedId != -1) {
                    setButtonChecked(this.checkedId, false);
                }
                this.suppressCallbacks = false;
                notifyChecked(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Skips re-checking the current id, so no callback fires then; -1 always passes, so clearCheck
     * notifies with -1 even when nothing was checked. With checkedId 5, check(7) unchecks 5,
     * checks 7 and notifies 7 once.
     */
    @Override
    public void check(int id) {
        if (id == -1 || id != this.checkedId) {
            this.suppressCallbacks = true;
            if (this.checkedId != -1) {
                setButtonChecked(this.checkedId, false);
            }
            if (id != -1) {
                setButtonChecked(id, true);
            }
            this.suppressCallbacks = false;
            notifyChecked(id);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof RadioGroup.LayoutParams;
    }

    @Override
    public void clearCheck() {
        check(-1);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new CustomRadioGroup$LayoutParams();
    }

    @Override
    public int getCheckedRadioButtonId() {
        return this.checkedId;
    }

    /**
     * Applies again a checkedId recorded while inflation added the children, and notifies the
     * listener once more for it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (this.checkedId != -1) {
            this.suppressCallbacks = true;
            setButtonChecked(this.checkedId, true);
            this.suppressCallbacks = false;
            notifyChecked(this.checkedId);
        }
    }

    @Override
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        this.userCheckListener = listener;
    }

    /**
     * Only stores the delegate, which keeps the group's own hierarchy listener installed.
     */
    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        this.hierarchyListener.delegate = listener;
    }
}
