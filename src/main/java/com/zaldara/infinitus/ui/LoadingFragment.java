/*
 * Base fragment that fetches its content as soon as its view is built. onCreateView inflates a
 * layout with a progress area, a reload area and an XListView, shows only the progress area, and
 * starts a LoadingFragmentTask with requestUrl and requestParams. That task either switches the
 * view to the list and calls onDataLoaded, or calls showLoadError. The reload button bound in
 * showLoadError resends the same request through LoadingFragmentReloadClickListener. Subclasses
 * supply content by overriding the empty hooks.
 */
package com.zaldara.infinitus.ui;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.widget.XListView;

@SuppressLint("ValidFragment")
public class LoadingFragment extends Fragment {

	/**
	 * Both request fields must be set before the view is created, since onCreateView sends them
	 * immediately; each retry reads them again.
	 */
	public String requestParams;
	public String requestUrl;
	View _rootView;
	View _progressLayout;
	View _reloadLayout;
	XListView listView;
	/**
	 * Replaced by a new task every time the reload button is pressed.
	 */
	public PollingTask loadingTask;

	@Override
	public void onResume() {
		LogUtils.error("当前显示的是", this.getClass().getName());
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		_rootView = inflater.inflate(R.layout.loadingfragment_layout,
				container, false);
		_progressLayout = _rootView.findViewById(R.id.layout_progressbar);
		_reloadLayout = _rootView.findViewById(R.id.layout_reload);
		listView = (XListView) _rootView.findViewById(R.id.listview);
		_progressLayout.setVisibility(View.VISIBLE);
		_reloadLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		// TabProductActivity.group is passed as the task's context.
		loadingTask = new LoadingFragmentTask(
				this, TabProductActivity.group);
		// The arguments go in this order: URL, body, charset, method.
		loadingTask.execute(new String[] { requestUrl, requestParams,
				"UTF-8", "HTTP_POST" });
		return _rootView;
	}

	/**
	 * Empty hook; both load tasks call it with the raw response after the list has been made
	 * visible.
	 */
	protected void onDataLoaded(String txt, XListView listView) {

	}

	protected void onTextLoaded(String txt) {

	}

	/**
	 * Shows only the reload area, with the server data error text. The button's listener is bound
	 * again on every call.
	 */
	public void showLoadError() {
		_progressLayout.setVisibility(View.GONE);
		_reloadLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		Button reloadButton = (Button) _rootView
				.findViewById(R.id.button_reload);
		TextView reloadText = (TextView) _rootView
				.findViewById(R.id.text_reload);
		Resources res = getResources();
		reloadText.setText(res
				.getString(R.string.tip_server_respone_data_error));
		reloadButton.setText(res.getString(R.string.click_to_reload));
		reloadButton.setOnClickListener(new LoadingFragmentReloadClickListener(this));
	}
}
