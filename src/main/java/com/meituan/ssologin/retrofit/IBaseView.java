package com.meituan.ssologin.retrofit;

/**
 * What every screen driven by a presenter offers: a progress state around a request, and the
 * switch to the degraded (web) login when the server asks for it (code 20034).
 */
public interface IBaseView {
    void showProgress();

    void hideProgress();

    void needDegraded();
}
