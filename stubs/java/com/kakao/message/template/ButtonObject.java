// Stand-in for the Kakao SDK: Kakao sign-in and KakaoLink sharing are not rebuilt here; every
// request answers that it is not available, and nothing reaches the network.
package com.kakao.message.template;

public class ButtonObject {
    final String title;
    final LinkObject link;

    public ButtonObject(String title, LinkObject link) {
        this.title = title;
        this.link = link;
    }
}
