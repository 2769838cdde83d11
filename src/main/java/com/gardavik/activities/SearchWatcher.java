/*
 * Debounces brochure search input by tying each edit to a fresh timer on the activity.
 */
package com.gardavik.activities;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

class SearchWatcher implements TextWatcher {
  final BrochuresActivity activity;

  SearchWatcher(BrochuresActivity activity) {
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override public void afterTextChanged(Editable s) {
    // Debounce: restart the delay on every edit, search once typing pauses
    if (activity.searchTimer != null) activity.searchTimer.cancel();
    activity.searchTimer = new Timer();
    // The live Editable is passed, not a copy, so the search reads whatever the bar holds when the
    // task fires.
    activity.searchTimer.schedule(new SearchTask(this, s), 200);
  }
}
