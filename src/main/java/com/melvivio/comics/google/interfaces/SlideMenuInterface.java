package com.melvivio.comics.google.interfaces;

import android.content.Context;

/**
 * Actions that the slide menu calls back into its host screen.
 */
public interface SlideMenuInterface {
	/** 출석 정보/보상 */
	void goAttend();
	/** || 기능 로그인 or 로그아웃 */
	void goLogin(Context context);
	/** 이용권 토스트 출력*/
	void showTicketAlert(String msg);
}
