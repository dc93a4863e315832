/*
 * Keeps the favourite checkbox on the product detail screen in step with the collect-pack cache,
 * keyed by product code. A check adds an entry and shows unwatchText; an uncheck removes the entry
 * and shows watchText. Without a login key the change is refused and the box is put back to the
 * state the cache holds.
 */
package com.zaldara.infinitus.logicActivity;

import android.widget.CompoundButton;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.db.CollectPackCache;
import com.zaldara.infinitus.bean.CollectPackBean;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

final class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProductDetailActivity productDetailActivity;

    FavoriteCheckListener(ProductDetailActivity productDetailActivity) {
        this.productDetailActivity = productDetailActivity;
    }

    @Override
    public final void onCheckedChanged(
            CompoundButton buttonView, boolean isChecked) {
        LogUtils.error("收藏打野",  "isChecked="+isChecked);
        if ("".equals(AppUtils.getLoginKey())) {
            DialogUtil.showTipsDialog(productDetailActivity.context,
                    productDetailActivity.tipText,
                    productDetailActivity.loginFavouriteTip,
                    productDetailActivity.okText,
                    null, null);
            // 初始化收藏控件
            if (CollectPackCache.getInstance(productDetailActivity)
                    .containsCollectPack(productDetailActivity.productCode)) {
                productDetailActivity.collectCheck.setChecked(true);
                productDetailActivity.collectCheck.setText(productDetailActivity.unwatchText);
            } else {
                productDetailActivity.collectCheck.setChecked(false);
                productDetailActivity.collectCheck.setText(productDetailActivity.watchText);
            }
        }else {
            if (isChecked) {
                // 增加一条收藏内容
                CollectPackCache.getInstance(productDetailActivity).addCollectPack(
                        new CollectPackBean(
                                productDetailActivity.productName , productDetailActivity.picUrl,
                                productDetailActivity.currency,
                                productDetailActivity.price, productDetailActivity.productCode));
                productDetailActivity.collectCheck.setText(productDetailActivity.unwatchText);
                // Only adding is recorded as a tracked click; removal records no event.
                BaseApplication.trackButtonClick("addfavourite");
            } else {
                // If removal throws, the label is not switched and the box stays unchecked. The
                // cache is then queried only to log whether the product is still stored.
                try {

                    // 删除一条收藏内容
                    CollectPackCache.getInstance(productDetailActivity)
                            .removeCollectPackByKey(productDetailActivity.productCode);
                    productDetailActivity.collectCheck.setText(productDetailActivity.watchText);
                } catch (Exception e) {
                    if (CollectPackCache.getInstance(productDetailActivity)
                            .containsCollectPack(productDetailActivity.productCode)) {
                        LogUtils.error("异常", "已收藏");
                    } else {
                        LogUtils.error("异常", "收藏");
                    }
                }
            }
        }
    }
}
