/*
 * Switches the comment screen between viewing and editing, and submits the remarks when editing
 * ends. The first click turns the shared CommentGroupAdapter.editMode on, swaps the button to an
 * OK icon and enables the comment field. The next click disables the field and posts orderSeq, the
 * total comment and each customer's assigned products from productsByCustomer as JSON. The reply
 * goes to CommentSubmitCallback.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.CommentGroupAdapter;
import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.bean.Kehu;
import com.zaldara.infinitus.ui.TabProductActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentSubmitClickListener
    implements android.view.View.OnClickListener
{

    final CommentActivity activity;

    CommentSubmitClickListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        CommentActivity.hideKeyboard(activity);
        // editMode is static, so CommentBackClickListener sees it too. It must be flipped before
        // the branch below reads it.
        CommentGroupAdapter.editMode = !CommentGroupAdapter.editMode;
        if(CommentGroupAdapter.editMode)
        {
            activity.editorButton.setImageResource(R.drawable.ok_icon);
            if(activity.commentEdit != null)
                activity.commentEdit.setEnabled(true);
        } else
        {
            if(activity.commentEdit != null)
                activity.commentEdit.setEnabled(false);
            BaseApplication.trackButtonClick("remark");
            activity.editorButton.setImageResource(R.drawable.editor_icon);
            JSONObject request = new JSONObject();
            try
            {
                request.put("orderSeq", activity.orderSeq);
                request.put("totalComment", activity.commentEdit.getText().toString());
                JSONArray details = new JSONArray();
                // One commentDetail entry is built per customer key: userName from getName,
                // phoneNumber from getCode, and an items array holding each assigned product's
                // productCode, quantity and productName. An empty map sends an empty commentDetail
                // array.
                for(Kehu kehu : BaseApplication.getInstance().productsByCustomer.keySet())
                {
                    JSONObject customer = new JSONObject();
                    customer.put("userName", kehu.getName());
                    customer.put("phoneNumber", kehu.getCode());
                    JSONArray items = new JSONArray();
                    for(CommentProductsBean comproducts : BaseApplication.getInstance().productsByCustomer.get(kehu))
                    {
                        JSONObject item = new JSONObject();
                        item.put("productCode", comproducts.getProductCode());
                        item.put("quantity", comproducts.getQuantity());
                        item.put("productName", comproducts.getProductName());
                        items.put(item);
                    }
                    customer.put("items", items);
                    details.put(customer);
                }

                request.put("commentDetail", details);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            // The dialog is stored on the activity; CommentSubmitCallback calls hideLoadingDialog
            // on both outcomes.
            activity.loadingDialog = DialogUtil.showLoadingDialog(activity, activity.getString(R.string.submitting));
            // The task receives the endpoint, this body, its charset and the method name, and runs
            // with the product tab group as its context.
            String body = request.toString();
            (new CommentSubmitCallback(this, TabProductActivity.group)).execute(new String[] {
                "http://orders.example/webservice/comment.do",
                body, "UTF-8", "HTTP_POST"
            });
        }
        // Runs on both clicks, so the list redraws for the new mode.
        activity.commentAdapter.notifyDataSetChanged();
    }
}
