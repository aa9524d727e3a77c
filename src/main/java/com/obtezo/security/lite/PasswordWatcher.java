/*
 * After each edit, compares the whole text of the service's password input with the stored
 * Pass_Word preference. On an exact, non-empty match it posts message 92003, which sends service
 * command 5101 with the locked package name and stops watching. The Editable argument is ignored.
 */
package com.obtezo.security.lite;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PasswordWatcher implements TextWatcher {

	final SC_SecurityService service;

	PasswordWatcher(SC_SecurityService service) {
		this.service = service;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		final String inputWord = service.passwordInput.getText().toString();
		final String passwordWord = service.prefs.getString("Pass_Word", "");
		if (!TextUtils.isEmpty(inputWord) && passwordWord.equals(inputWord)) {
			service.handler.sendEmptyMessageDelayed(92003, 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
