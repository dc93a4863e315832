/*
 * Hosts the order tab as an ActivityGroup whose child activities are stacked as views. onCreate
 * starts the order main page as the root, pushActivity starts a child under its class name and
 * shows its decor view, and the goBack variants pop entries and show the new top. Every static
 * method uses the shared static group and records fields, so onCreate must run before any of them
 * and the root stays at index 0. Resume and result callbacks go to the top child, which is tried
 * first as a LoadingActivity and then as a LoadingFragmentActivity.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.NamedView;
import com.zaldara.infinitus.logicActivity.OrderDetailActivity;
import com.zaldara.infinitus.logicActivity.OrderMainActivity;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.ArrayList;

public class TabOrderActivity extends ActivityGroup {
    /**
     * Set in onCreate to the running instance. The static navigation methods reach the local
     * activity manager through it, so calling them before onCreate throws a NullPointerException.
     */
    public static ActivityGroup group;
    /**
     * Page stack, oldest first. Each label is the id given to the local activity manager and is
     * how the top child is looked up; each view is what setContentView shows for that page.
     */
    static ArrayList<NamedView> records = new ArrayList<NamedView>();

    /**
     * Time of the last back press at the root that showed the exit toast. It is static and
     * private, so this window is separate from the other tabs' windows.
     */
    private static long lastBackTime = 0;

    @Override
    protected void onResume() {
        LogUtils.error("TabOrderActivity", "onResume");
        try {
            // Looks up the top record's activity by its label. If it is not a LoadingActivity the
            // cast throws, and the catch retries it as a LoadingFragmentActivity, so a top page of
            // either kind is refreshed when the tab resumes. A null lookup casts cleanly and is
            // skipped.
            LoadingActivity loadingactivity =
                    (LoadingActivity) group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label);
            LogUtils.error("TabOrderActivity", "LoadingActivity=" + loadingactivity);
            if (loadingactivity != null) {
                loadingactivity.onLoadStart();
            }
        } catch (Exception e) {
            try {
                LogUtils.error("TabOrderActivity生命周期异常", "LoadingActivity");
                LoadingFragmentActivity loadingFragmentActivity =
                        (LoadingFragmentActivity) group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label);
                LogUtils.error("TabOrderActivity", "LoadingFragmentActivity=" + loadingFragmentActivity);
                if (loadingFragmentActivity != null) {
                    loadingFragmentActivity.onPrepareView();
                }
            } catch (Exception e2) {
                LogUtils.error("TabOrderActivity生命周期异常", "LoadingFragmentActivity");
            }
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.error("TabOrderActivity", "onActivityResult_TabOrderActivity" + data);
        LogUtils.error(
                "TabOrderActivity",
                "onActivityResult_Activity="
                        + group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label));
        try {
            // The result goes to the top record's page. If that page is not a LoadingActivity, or
            // the lookup gives null and handleResult throws, the catch passes the result to it as
            // a LoadingFragmentActivity instead.
            LoadingActivity loadingActivity =
                    (LoadingActivity) group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label);
            loadingActivity.handleResult(requestCode, resultCode, data);
        } catch (Exception e1) {
            LogUtils.error("TabOrderActivity", "TabOrderActivity生命周期异常:" + e1);
            LogUtils.error("TabOrderActivity", "TabOrderActivity current activity:"
                    + getLocalActivityManager().getCurrentActivity());
            // Stays null when the cast below fails, so the result is only logged and then dropped.
            LoadingFragmentActivity loadingFragmentActivity = null;
            try {
                loadingFragmentActivity =
                        (LoadingFragmentActivity) group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.error("TabOrderActivity", "LoadingFragmentActivity=" + loadingFragmentActivity);
            if (loadingFragmentActivity != null)
                loadingFragmentActivity.handleResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = this;
        // The root is started under its class name, the same id scheme that pushActivity uses, so
        // any record label can be passed back to getActivity and destroyActivity.
        Intent i = new Intent(TabOrderActivity.this, OrderMainActivity.class);
        View view = group.getLocalActivityManager().startActivity(OrderMainActivity.class.getName(), i).getDecorView();

        // A fresh list replaces any stack left in the static field by an earlier instance, so the
        // root is always at index 0.
        records = new ArrayList<NamedView>();
        NamedView first = new NamedView(OrderMainActivity.class.getName(), view);
        records.add(first);

        group.setContentView(view);
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the top record's page instead of being handled here. If no activity is
        // registered under that label, nothing happens.
        Activity activity = group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label);
        LogUtils.error("GROUP", "backonBackPressed_=" + activity);
        if (activity != null) {
            activity.onBackPressed();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 入口函数
     */
    public static void pushActivity(Intent i, @SuppressWarnings("rawtypes") Class cls) {
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each tab group writes its own TAG_TYPE value: 1 here, 0 in the product group and 2 in
        // the shopping cart group. The class name is the manager id, so pushing a class already in
        // records reuses that id.
        i.putExtra("TAG_TYPE", 1);

        View view = group.getLocalActivityManager().startActivity(cls.getName(), i).getDecorView();
        NamedView named = new NamedView(cls.getName(), view);
        records.add(named);

        group.setContentView(view);
    }

    /**
     * Pops the top page, then keeps popping until the order detail page is on top or only the root
     * is left. Example: with records [main, detail, X, Y], Y and then X are destroyed and detail
     * is shown; with [main, A, B], B and then A are destroyed and main is shown. With only the
     * root, it runs the two-press exit instead.
     */
    public static void goBack() {
        int lenth = records.size();
        LogUtils.error("GROUP", "back" + lenth);
        if (lenth > 1) {
            group.getLocalActivityManager().destroyActivity(records.get(records.size() - 1).label, true);
            records.remove(records.size() - 1);

            lenth = records.size();
            NamedView nameView = records.get(lenth - 1);
            // index follows the list size, and lenth is decremented in step with it, so both count
            // the remaining records on every pass.
            int index = lenth;
            // 回退直到订单详情界面位于栈顶
            while (lenth > 1) {
                if (nameView.label.equals(OrderDetailActivity.class.getName())) {
                    // Only this branch notifies the page it reveals. When the loop ends at the
                    // root, the view is switched below without any load call.
                    group.setContentView(records.get(index - 1).view);

                    try {
                        LoadingActivity loadingactivity =
                                (LoadingActivity) group.getLocalActivityManager().getActivity(records.get(index - 1).label);
                        if (loadingactivity != null) {
                            loadingactivity.onLoadStart();
                        }
                    } catch (Exception e) {
                        try {
                            LogUtils.error("TabOrderActivity生命周期异常", "LoadingActivity");
                            LoadingFragmentActivity loadingFragmentActivity =
                                    (LoadingFragmentActivity) group.getLocalActivityManager().getActivity(records.get(index - 1).label);
                            LogUtils.error("TabOrderActivity", "LoadingFragmentActivity=" + loadingFragmentActivity);
                            if (loadingFragmentActivity != null) {
                                loadingFragmentActivity.onPrepareView();
                            }
                        } catch (Exception e2) {
                            LogUtils.error("TabOrderActivity生命周期异常", "LoadingFragmentActivity");
                        }
                    }
                    break;
                } else {
                    // Keeps the root at index 0 from ever being destroyed.
                    if (index > 1) {
                        group.getLocalActivityManager().destroyActivity(records.get(index - 1).label, true);
                        records.remove(index - 1);

                        index = records.size();
                        nameView = records.get(index - 1);
                    } else
                        break;
                }
                lenth--;
            }
            // No order detail page beneath: the root page is on top now.
            if (!nameView.label.equals(OrderDetailActivity.class.getName())) {
                group.setContentView(nameView.view);
            }
        } else {
            // A first press, or a press more than 2000 ms after the last toast, only shows the
            // toast and records the time. Presses at 0 ms and 1500 ms exit; presses at 0 ms and
            // 2500 ms show the toast twice.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(group, R.string.tip_click_exit, Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
                return;
            }
            group.finish();
            // System.exit ends the whole process, not just this group, so every tab closes with
            // it.
            System.exit(0);
        }
    }

    /**
     * Pops exactly one page, unlike goBack, and shows the page beneath whatever its class. The
     * revealed page is notified through onLoadStart, or through onPrepareView if it is a fragment
     * page.
     */
    public static void goBackToLastPage() {
        int lenth = records.size();
        LogUtils.error("GROUP", "back" + lenth);
        if (lenth > 1) {
            group.getLocalActivityManager().destroyActivity(records.get(records.size() - 1).label, true);
            records.remove(records.size() - 1);
            group.setContentView(records.get(records.size() - 1).view);

            try {
                LoadingActivity loadingactivity =
                        (LoadingActivity) group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label);
                if (loadingactivity != null) {
                    loadingactivity.onLoadStart();
                }
            } catch (Exception e) {
                try {
                    LogUtils.error("TabOrderActivity生命周期异常", "LoadingActivity");
                    LoadingFragmentActivity loadingFragmentActivity =
                            (LoadingFragmentActivity) group.getLocalActivityManager().getActivity(
                                    records.get(records.size() - 1).label);
                    LogUtils.error("TabOrderActivity", "LoadingFragmentActivity=" + loadingFragmentActivity);
                    if (loadingFragmentActivity != null) {
                        loadingFragmentActivity.onPrepareView();
                    }
                } catch (Exception e2) {
                    LogUtils.error("TabOrderActivity生命周期异常", "LoadingFragmentActivity");
                }
            }
        } else {
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(group, R.string.tip_click_exit, Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
                return;
            }
            group.finish();
            System.exit(0);
        }
    }

    /**
     * The same single pop as goBackToLastPage, except that a fragment page beneath is also asked
     * to reload through onLoadData after onPrepareView.
     */
    public static void goBackAndRefresh() {
        int lenth = records.size();
        LogUtils.error("GROUP", "back" + lenth);
        if (lenth > 1) {
            group.getLocalActivityManager().destroyActivity(records.get(records.size() - 1).label, true);
            records.remove(records.size() - 1);
            group.setContentView(records.get(records.size() - 1).view);

            try {
                LoadingActivity loadingactivity =
                        (LoadingActivity) group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label);
                if (loadingactivity != null) {
                    loadingactivity.onLoadStart();
                }
            } catch (Exception e) {
                try {
                    LogUtils.error("TabOrderActivity生命周期异常", "LoadingActivity");
                    LoadingFragmentActivity loadingFragmentActivity =
                            (LoadingFragmentActivity) group.getLocalActivityManager().getActivity(
                                    records.get(records.size() - 1).label);
                    LogUtils.error("TabOrderActivity", "LoadingFragmentActivity=" + loadingFragmentActivity);
                    if (loadingFragmentActivity != null) {
                        loadingFragmentActivity.onPrepareView();
                        loadingFragmentActivity.onLoadData();
                    }
                } catch (Exception e2) {
                    LogUtils.error("TabOrderActivity生命周期异常", "LoadingFragmentActivity");
                }
            }
        } else {
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(group, R.string.tip_click_exit, Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
                return;
            }
            group.finish();
            System.exit(0);
        }
    }
}
