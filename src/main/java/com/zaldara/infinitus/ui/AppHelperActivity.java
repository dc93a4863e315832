/*
 * Shows a swipeable pager of full-screen images whose raw resource ids come from the "img_key"
 * int-array extra, with a circle indicator bound to the pager. A login button is shown only when
 * "key_show_btn" is true. The nested adapter decodes each image when the pager creates its page
 * and keeps the bitmap in a map under the id string that is also the view's tag. When the pager
 * destroys that page, the adapter removes the bitmap from the map and recycles it.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.widget.CLCirclePageIndicator;
import com.zaldara.infinitus.widget.CLViewPager;

import java.io.InputStream;
import java.util.HashMap;

public class AppHelperActivity extends Activity {

    private CLCirclePageIndicator mPagerIndicator;

    CLViewPager mViewPager;

    /**
     * Stays null when the intent has no such extra, in which case getCount reports 0 pages.
     */
    int[] mImageIds;

    boolean mShowLoginButton = false;

    View mLoginButton;

    int mIdleScrollCount = 0;
    
    /**
     * Keys are the resource ids as strings. Duplicate ids in mImageIds share a key, so a later
     * page replaces the earlier entry.
     */
    private HashMap<String, Bitmap> mBitmapCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_app_helper);

        mViewPager = (CLViewPager)findViewById(R.id.page_app_helper_mViewPager);
        mPagerIndicator = (CLCirclePageIndicator)findViewById(R.id.page_app_helper_mViewPagerIndicator);
        mLoginButton = findViewById(R.id.page_app_helper_mBtnLogin);

        if (getIntent() != null) {
            mImageIds = getIntent().getIntArrayExtra("img_key");
            mShowLoginButton = getIntent().getBooleanExtra("key_show_btn", false);
        }
        mBitmapCache = new HashMap<String, Bitmap>();
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setLooper(false);
        mPagerIndicator.setSnap(true);
        mViewPager.setAdapter(new ImagePagerAdapter());
        mPagerIndicator.setViewPager(mViewPager);

        // INVISIBLE hides the button but keeps its space in the layout; the click listener is
        // attached either way.
        if (mShowLoginButton == false) {
            mLoginButton.setVisibility(View.INVISIBLE);
        }
        mLoginButton.setOnClickListener(new AppHelperLoginClickListener(this));
        mViewPager.setViewPagerListener(new AppHelperPageListener(this));
    }

    final class ImagePagerAdapter extends PagerAdapter {

        @Override
        public final boolean isViewFromObject(final View view, final Object object) {
            // Each page object is the ImageView that instantiateItem returns, so identity is the
            // test.
            return view == object;
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            // The image is detached before recycling, because drawing a recycled bitmap fails. The
            // isRecycled check keeps a bitmap from being recycled twice.
            if ((object instanceof ImageView)) {
                ImageView imageView = (ImageView) object;
                imageView.setImageBitmap(null);
                String key = (String) imageView.getTag();
                Bitmap bitmap = mBitmapCache.remove(key);
                
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    LogUtils.verbose("AppHelperActivity", "destroyItem recycle bitmap>>" + key);
                    
                }
            }
            container.removeView((View) object);
        }

        @Override
        public final int getCount() {

            return mImageIds != null ? mImageIds.length : 0;
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {

            ImageView item = new ImageView(AppHelperActivity.this);
            
            // The same string is both the tag and the cache key, which is how destroyItem finds
            // the bitmap again.
            item.setTag(String.valueOf(mImageIds[position]));
            
            Bitmap bitmap = decodeBitmap(AppHelperActivity.this, mImageIds[position]);
            
            item.setImageBitmap(bitmap);
            
            mBitmapCache.put(String.valueOf(mImageIds[position]), bitmap);
           
            container.addView(item);
            
            LogUtils.verbose("AppHelperActivity", "destroyItem put bitmap>>" + mImageIds[position]);
            
            return item;
        }
    }
    
    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 480x800 image takes 768000
     * bytes. The purgeable and shareable flags let the decoder drop pixel memory and re-decode
     * from the input. An unknown resId makes openRawResource throw Resources.NotFoundException.
     */
    public static Bitmap decodeBitmap(Context context, int resID) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        
        InputStream is = context.getResources().openRawResource(resID);
        
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        
        return bitmap;
    }
}
