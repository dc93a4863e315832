/*
 * Click handler that toggles the app language: "CN" becomes "EN", and any other value, EN or null
 * included, becomes "CN".
 */
package com.zaldara.base;

import android.view.View;

import com.zaldara.base.util.LanguageUtil;

final class FragmentLanguageSwitchListener implements View.OnClickListener {
  final BaseFragmentActivity activity;

  FragmentLanguageSwitchListener(BaseFragmentActivity activity) {
    this.activity = activity;
  }

  /*
   * (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(View view) {
    // Calling equals on the literal keeps a null language from throwing.
    if ("CN".equals(LanguageUtil.getLanguage())) {
      LanguageUtil.setLanguage("EN");
    } else {
      LanguageUtil.setLanguage("CN");
    }
  }
}
