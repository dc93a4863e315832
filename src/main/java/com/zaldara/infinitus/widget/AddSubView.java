/*
 * Builds the three child views in code and wires each to its own listener object. Those listeners
 * read and change the package-private state here (count, maxCount, touching, handler), and that
 * shared state is how clicks, long presses and typing all act on one number.
 */
package com.zaldara.infinitus.widget;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zaldara.infinitus.interfaces.QuantityListener;

/**
 * Quantity control: "-", the number and "+". A click steps the number (1 up to maxCount), a long
 * press repeats the step every 100 ms until the finger lifts, and typing edits it. The listener
 * hears each edit or step as onQuantityEdited(position, count) and each commit (click, Enter, end
 * of a long press) as onQuantityCommitted(position, count).
 */
public class AddSubView extends LinearLayout {
	EditText editText;
	int count = 1;
	int minValue = 0;
	int maxCount = Integer.MAX_VALUE;
	/**
	 * Being volatile, a write to this flag on one thread is seen by a read on another.
	 */
	volatile boolean touching;
	Handler handler = new AddSubViewHandler(this);
	QuantityListener listener;
	int position;
	private final Button subButton;
	private final Button addButton;

	public AddSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		subButton = new Button(context);
		subButton.setText("-");
		subButton.setOnClickListener(new AddSubClickListener(this));
		subButton.setOnLongClickListener(new AddSubLongClickListener(this));
		subButton.setOnTouchListener(new AddSubViewTouchResetListener(this));
		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setGravity(Gravity.CENTER);
		editText.setMinEms(2);
		// The text is set before the watcher is added, so this first value reaches no listener; it
		// matches count's starting value of 1.
		editText.setText("1");
		editText.addTextChangedListener(new AddSubViewTextWatcher(this));
		editText.setOnKeyListener(new AddSubViewKeyListener(this));
		editText.setOnEditorActionListener(new AddSubViewEditorListener(this));
		addButton = new Button(context);
		addButton.setText("+");
		addButton.setOnClickListener(new AddSubViewClickListener(this));
		addButton.setOnLongClickListener(new AddSubViewLongClickListener(this));
		addButton.setOnTouchListener(new AddSubViewTouchListener(this));
		addView(subButton);
		addView(editText);
		addView(addButton);
	}

	public void setListener(QuantityListener listener, int position) {
		this.listener = listener;
		// position goes back in each callback, so one listener can tell many controls apart, such
		// as the rows of a list.
		this.position = position;
	}

	public void setMax(int max) {
		// The current count is not checked against the new maximum.
		maxCount = max;
	}

	/** Sets the number without telling the listener. */
	public void setNum(int num) {
		// num is not limited to maxCount or to any minimum.
		count = num;
		editText.setText(Integer.toString(num));
	}

	public int getCount() {
		return count;
	}

	/** Makes the control read-only. */
	public void disable() {
		// With all three disabled, neither clicks, long presses nor typing can change count.
		subButton.setEnabled(false);
		editText.setEnabled(false);
		addButton.setEnabled(false);
	}
}
