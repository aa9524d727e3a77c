/*
 * Static creators that each return a new, empty body of one payload kind. A new body has empty
 * lists and a null version and error code until its setters run. It can then be stored in a
 * DownloadInfo as its Body.
 */
package com.tallalix.widget.newspage.download.model;

/**
 * Holds no state, so each call yields a distinct instance and never a shared one.
 */
public class BodyFactory {

    public static CardManagerBody createCardManagerBody(){
        return new CardManagerBody();
    }

    public static FunnyPictureBody createFunnyPictureBody(){
        return new FunnyPictureBody();
    }

    public static HotAppBody createHotAppBody(){
        return new HotAppBody();
    }

    public static HotNovelBody createHotNovelBody(){
        return new HotNovelBody();
    }

    public static HotSiteBody createHotSiteBody(){
        return new HotSiteBody();
    }

    public static HotWordBody createHotWordBody(){
        return new HotWordBody();
    }

    public static LogoBody createLogoBody(){
        return new LogoBody();
    }

    public static VivaReadBody createVivaReadBody(){
        return new VivaReadBody();
    }
    public static WechatHeadlinesBody createWechatHeadlinesBody(){
        return new WechatHeadlinesBody();
    }
}
