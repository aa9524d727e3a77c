/*
 * Mutable record of one statistics event, filled through setters or public fields and read back by
 * LocalUtil's JSON builders. infoToJsonStr serializes every field except e_dt, pn and lc, while
 * startAndEndTimeInfoToJsonStr writes only ac_id, s_dt, e_dt and net_t. The action, column and
 * operation codes described on the fields match the constants defined in StatisticUtil.
 */
package com.tallalix.widget.newspage.statisticdate;

public class Statistic {
    public String ac_id; //动作：操作类型:1 表示启动新闻页,2表示退出新闻页,3表示点击，4表示展示，5表示点击广告
    public String op_id; //操作弹出类型
    public String col_id; //栏目ID:01表示搜索框栏目，02表示热门网址，03表示热门词条，04表示搞笑图片，05表示应用推荐，06表示精彩视频 07 热门微信
    public String pos_id; //点位ID
    public String pos_id_2; //点位ID2
    public String ad; //：广告位标识符
    public String net_t; //网络类型
    public String ad_n; //广告所属栏目标识：01搜索框，02热门网址，03热门词条，04搞笑图片，05应用推荐，06精彩视频
    public String f;
    public String ver;  //版本信息
    public String ct;   //互动的时间值
    /**
     * The time fields are primitive longs that default to 0 when never set, so the JSON carries 0
     * for them instead of dropping the key as it does for null strings.
     */
    public long s_dt;    //开始时间
    public long e_dt;    //结束时间
    public String pn; // page or activity the search result opened
    public String lc; // link or component the search result opened

    /**
     * Each getter and setter only reads or writes its matching public field, with no checking or
     * conversion.
     */
    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getLc() {
        return lc;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public String getAc_id() {
        return ac_id;
    }

    public void setAc_id(String ac_id) {
        this.ac_id = ac_id;
    }

    public String getOp_id() {
        return op_id;
    }

    public void setOp_id(String op_id) {
        this.op_id = op_id;
    }

    public String getCol_id() {
        return col_id;
    }

    public void setCol_id(String col_id) {
        this.col_id = col_id;
    }

    public String getPos_id() {
        return pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public String getPos_id_2() {
        return pos_id_2;
    }

    public void setPos_id_2(String pos_id_2) {
        this.pos_id_2 = pos_id_2;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getNet_t() {
        return net_t;
    }

    public void setNet_t(String net_t) {
        this.net_t = net_t;
    }

    public String getAd_n() {
        return ad_n;
    }

    public void setAd_n(String ad_n) {
        this.ad_n = ad_n;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public long getS_dt() {
        return s_dt;
    }

    public void setS_dt(long s_dt) {
        this.s_dt = s_dt;
    }

    public long getE_dt() {
        return e_dt;
    }

    public void setE_dt(long e_dt) {
        this.e_dt = e_dt;
    }
}
