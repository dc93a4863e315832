/*
 * Shows one marketing column as banners plus a paged article list. onCreate reads the column id
 * and at once starts HomeLoadThread, whose result task runs later on the UI thread and fills the
 * views built in onCreateView. RefreshListener drives pull-to-refresh through HomeRefreshThread
 * and load-more through PageLoader. These helpers share currentPage, maxPage, loadTask, adapter
 * and the failure views kept in this fragment. onResume relabels the failure texts when the
 * language or area changed since the views were built.
 */
package com.zaldara.infinitus.ui;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldara.base.imageloader.core.loader.ImageLoader;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.HomeListAdapter;
import com.zaldara.infinitus.bean.ArticleBean;
import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.utils.request.InfoApi;
import com.zaldara.infinitus.widget.XListView;

import java.util.Date;
import java.util.List;

/**
 * 营销信息界面的Fragment
 * 功能点：1.营销信息分页加载 2.图片广告 3.语言或地区更改时界面文字显示也随之变化
 */
@SuppressLint("ValidFragment")
public final class HomeFragment extends Fragment {
    /**
     * 图片加载帮助类
     */
    private ImageLoader imageLoader;
    /**
     * 每个Fragment实体对应type字段值,用于加载对应栏信息
     * 
     * @Fields columnId
     */
    int columnId;
    /**
     * 当前分页加载任务
     * 
     * @Fields loadTask
     */
    PageLoader loadTask;
    /**
     * 当前页
     * 
     * @Fields currentPage
     */
    int currentPage = -1;
    /**
     * 总页数
     * 
     * @Fields maxPage
     */
    int maxPage;
    /**
     * 标记当前页面是否刚跳转过来
     * 
     * @Fields firstLoad
     */
    private boolean firstLoad = true;
    /**
     * 记录切换界面时上一次语言设置
     * 
     * @Fields lastLanguage
     */
    private String lastLanguage = "";
    /**
     * 记录切换界面时上一次地区设置
     * 
     * @Fields lastArea
     */
    private String lastArea = "";
    /**
     * 根布局
     * 
     * @Fields rootView
     */
    private View rootView;
    /**
     * 下拉刷新及上啦加载控件
     * 
     * @Fields listView
     */
    XListView listView;
    /**
     * 列表项adapter
     * 
     * @Fields adapter
     */
    HomeListAdapter adapter;
    /**
     * 请求失败、加载失败显示相关按钮布局
     * 
     * @Fields loadFailLayout
     */
    LinearLayout loadFailLayout;
    /**
     * 请求失败时显示文本
     * 
     * @Fields failText
     */
    String failText = "";
    /**
     * 请求失败时重新加载按钮上显示文本
     * 
     * @Fields reloadText
     */
    private String reloadText = "";
    /**
     * 请求失败时显示文本TextView
     * 
     * @Fields loadFailedText
     */
    TextView loadFailedText;
    /**
     * 重新请求按钮
     * 
     * @Fields reloadButton
     */
    Button reloadButton;
    /**
     * 广告请求失败时显示文本
     * 
     * @Fields adFailText
     */
    String adFailText = "";
    /**
     * 正在请求时显示进度条
     * 
     * @Fields progressBar
     */
    ProgressBar progressBar;

    /**
     * 初始化界面时获取Fragment实体.
     * 
     * @param columnId
     *            营销界面了栏编号
     * @return
     */
    public static HomeFragment newInstance(int columnId) {
        // Creates the fragment for one column. columnId is passed unchanged to InfoApi for both the
        // banner and the article requests; it is kept in the arguments, which a fragment the
        // system recreates gets back.
        HomeFragment fragment = new HomeFragment();
        // The key "index" is the one onCreate reads back.
        Bundle args = new Bundle();
        args.putInt("index", columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one newInstance writes.
        columnId = getArguments().getInt("index");
        LogUtils.info("my", columnId + "TopFragment oncreate");
        imageLoader = ImageLoader.getInstance(getActivity());
        imageLoader.init();
        //加载广告数据
        loadData();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.info("my", columnId + "TopFragment oncreateview");
        // This check only logs. The inflate call below passes container with attachToRoot false
        // either way.
        if (container == null) {
            LogUtils.error("TEST", "container == null");
        } else {
            LogUtils.error("TEST", "container == " + container);
        }
        // View不为null,重复显示是显示上一次已经显示过的界面
        if (rootView != null) {
            // rootView is kept across view recreation, so the list and adapter keep the content
            // they already loaded.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // 需要移除之前的父view,否则无法再次添加进现在的界面
            parent.removeView(rootView);
        } else {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(R.layout.activity_home, container, false);
            // Must run before the button and text are labelled, since reloadText and failText
            // start as empty strings.
            loadStrings();
            reloadButton = (Button) rootView.findViewById(R.id.reloadButton);
            reloadButton.setText(reloadText);
            loadFailedText = (TextView) rootView.findViewById(R.id.loadfailed_text);
            loadFailedText.setText(failText);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            loadFailLayout = (LinearLayout) rootView.findViewById(R.id.loadfail_layout);
            listView = (XListView) rootView.findViewById(R.id.listview);
            // The list stays hidden behind the progress bar until HomeLoadUiTask or
            // HomeRefreshUiTask makes it visible.
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // A transparent cache colour hint stops the list from painting a solid background
            // while it scrolls.
            listView.setCacheColorHint(0x00000000);
            // One RefreshListener handles both pull-down refresh and pull-up load-more. The retry
            // button reruns loadData.
            listView.setXListViewListener(new RefreshListener(this));
            reloadButton.setOnClickListener(new RetryClickListener(this));
            // 获取屏幕总宽度,传入Adapter
            DisplayMetrics dm = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // 初始化Adapter,传入屏幕宽度
            adapter = new HomeListAdapter(getActivity(), width);
            listView.setAdapter(adapter);
            // 标记首次加载完成,下次如果不是首次加载,那么在界面显示的时候会进行语言判断.以便切换时,及时刷新当前界面的语言!
            firstLoad = false;
            // 标记当前的语言以及地区的设置记录.
            lastLanguage = LanguageUtil.getLanguage();
            lastArea = AreaPrefs.getArea();
        }
        return rootView;
    }

    /**
     * 
     * 加载广告数据
     */
    public final void loadData() {
        // Each call starts a new thread. HomeLoadThread cancels any pending PageLoader before
        // fetching banners and page 1.
        new HomeLoadThread(this).start();
    }

    /**
     * 加载此页提示文本,以便及时切换语言时更新界面显示
     */
    private void loadStrings() {
        // Called from onCreateView and again from onResume after a language or area change. The
        // strings are kept in fields because the UI tasks set them when a load fails.
        Resources resources = getResources();
        failText = resources.getString(R.string.tip_request_fail);
        reloadText = resources.getString(R.string.click_to_reload);
        adFailText = resources.getString(R.string.tip_obtain_ad_fail);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogUtils.info("my", columnId + "TopFragment resume");
        // firstLoad turns false only in onCreateView, so resumes that come before the views exist
        // skip this block, where loadFailedText and reloadButton would still be unset.
        if (!firstLoad) {
            // 判断语言或地区设置是否有更改。
            if (!LanguageUtil.getLanguage().equals(lastLanguage) || !AreaPrefs.getArea().equals(lastArea)) {
                // adFailText is reloaded here too but is shown only when a later load returns no
                // data.
                loadStrings();
                loadFailedText.setText(failText);
                reloadButton.setText(reloadText);
                // Storing the current values means the next resume relabels only after another
                // change.
                lastLanguage = LanguageUtil.getLanguage();
                lastArea = AreaPrefs.getArea();
            }
        }
    }

    /**
     * 停止刷新XListView,并更新刷新时间
     */
    final void refreshListView() {
        // Both animations are stopped because this is called after the initial load and after a
        // refresh, whichever gesture is active.
        listView.stopRefresh();
        listView.stopLoadMore();
        // The refresh header shows the current local time as year-month-day hour:minute:second.
        listView.setRefreshTime("" + DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()));
    }

    /**
     * Fetches one article page on a worker thread and posts PageLoadUiTask. The cancel flag is
     * guarded by lock, so the cancelling thread, the worker and the UI task all see the same
     * value.
     */
    final class PageLoader implements Runnable {
        /**
         * 所属Fragment
         */
        final HomeFragment homeFragment = HomeFragment.this;
        private int page;
        private boolean cancelled = false;
        private Object lock = new Object();

        public PageLoader(int page) {
            this.page = page;
        }

        /**
         * 取消加载任务
         */
        public final void cancel() {
            synchronized (lock) {
                cancelled = true;
            }
        }

        public final boolean isCancelled() {
            synchronized (lock) {
                return cancelled;
            }
        }

        @Override
        public final void run() {
            // Checked before the request so that a loader cancelled before it starts makes no
            // network call.
            if (isCancelled()) {
                return;
            }
            // columnId is read from the outer fragment at run time.
            List<ArticleBean> pageList = InfoApi.loadInfoList(columnId, page);
            // Checked again because a refresh or a newer load-more may have cancelled this loader
            // while the request ran. PageLoadUiTask checks once more on the UI thread.
            if (isCancelled()) {
                return;
            }
            // getActivity is null once the fragment is detached, and then the fetched page is
            // dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new PageLoadUiTask(this, pageList));
            }
        }
    }
}
