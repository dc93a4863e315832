/*
 * Footer row for XListView. It shows either a hint text or a progress view and exposes its
 * content's bottom margin, which the list stretches while pulling up and animates back. hide and
 * show collapse the content to zero height or restore its natural height. Both hint strings are
 * read from resources once, and the normal hint is shown at start.
 */
package com.zaldara.infinitus.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldara.infinitus.R;

public class XListViewFooter extends LinearLayout {

	private View contentView;
	private View progressBar;
	private TextView hintView;
	private Context context;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	// normal status
	String normalHint;
	// ready status
	String readyHint;

	/** 状态：1=松开加载，2=加载中，其他=正常 */
	public void setState(int state) {
		// Both views are hidden first, so exactly one is visible afterwards. State 1 shows the
		// ready hint, 2 shows the progress view, and any other value shows the normal hint.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(readyHint);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(normalHint);
		}
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored, so the margin never drops below 0.
		if (height < 0)
			return;
		// The cast needs contentView's parent to be a LinearLayout; any other parent makes it
		// fail.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public final int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	public final void hide() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Height 0 collapses the content, while the footer row itself stays in the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public final void show() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflated without a parent, so layout params are set after addView.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer,
				null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
		Resources resources = getResources();
		normalHint = resources.getString(R.string.pull_up_update);
		readyHint = resources.getString(R.string.release_to_load_more);
		hintView.setText(normalHint);
	}
}
