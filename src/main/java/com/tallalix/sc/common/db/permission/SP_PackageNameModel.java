package com.tallalix.sc.common.db.permission;

import java.io.Serializable;

/**
 * 权限管理数据库model类
 * 用来存放包名和对应的权限应答
 */
public class SP_PackageNameModel implements Serializable {
	/**
	 * Keep this value unchanged so serialized instances stay readable. Change it only when the
	 * fields change incompatibly.
	 */
	private static final long serialVersionUID = -712211248049409453L;

	/**
     * 包名及各权限列的值，字段名与权限表的列名一致
     */
    String pn;
    /**
     * Each name must match a permission table column exactly, because SP_Query_Manager reads every
     * field by that literal column name.
     */
    int ss, nf, mn, fw, sm, cp, wn, rps, rm, rc, bm, cm, pl, al;
    int mr;

    /**
     * Row id of the permission table, filled from its _id column.
     */
    long _id;

    public int getAl() {
        return al;
    }
    public int getBm() {
        return bm;
    }
    public int getCm() {
        return cm;
    }
    public int getCp() {
        return cp;
    }
    /**
     * @return the fw
     */
    public int getFw() {
        return fw;
    }
    /**
     * @return the mn
     */
    public int getMn() {
        return mn;
    }
    public int getMr() {
        return mr;
    }

    /**
     * @return the nf
     */
    public int getNf() {
        return nf;
    }
    public int getPl() {
        return pl;
    }
    /**
     * @return the pn
     */
    public String getPn() {
        // The package name is the map key in getHashMapPermissions. Two rows with the same pn keep
        // only the later one there.
        return pn;
    }
    public int getRc() {
        return rc;
    }
    public int getRm() {
        return rm;
    }

    public int getRps() {
        return rps;
    }
    /**
     * @return the sm
     */
    public int getSm() {
        return sm;
    }
    /**
     * @return the ss
     */
    public int getSs() {
        return ss;
    }
    public int getWn() {
        return wn;
    }
    public long get_id() {
        return _id;
    }
    public void setAl(int al) {
        this.al = al;
    }
    public void setBm(int bm) {
        this.bm = bm;
    }
    public void setCm(int cm) {
        this.cm = cm;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }
    /**
     * @param fw the fw to set
     */
    public void setFw(int fw) {
        this.fw = fw;
    }
    /**
     * @param mn the mn to set
     */
    public void setMn(int mn) {
        this.mn = mn;
    }

    public void setMr(int mr) {
        this.mr = mr;
    }
    /**
     * @param nf the nf to set
     */
    public void setNf(int nf) {
        this.nf = nf;
    }
    public void setPl(int pl) {
        this.pl = pl;
    }
    /**
     * @param pn the pn to set
     */
    public void setPn(String pn) {
        this.pn = pn;
    }
    /**
     * @param rc the rc to set
     */
    public void setRc(int rc) {
        this.rc = rc;
    }
    public void setRm(int rm) {
        this.rm = rm;
    }
    public void setRps(int rps) {
        this.rps = rps;
    }
    /**
     * @param sm the sm to set
     */
    public void setSm(int sm) {

        this.sm = sm;

    }

    /**
     * @param ss the ss to set
     */
    public void setSs(int ss) {
        this.ss = ss;
    }
    public void setWn(int wn) {
        this.wn = wn;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
    @Override
    public String toString() {
        // Lists every column field, so a new permission field should be added here too.
        return "PackageNameModel [_id=" + _id + ", pn=" + pn + ", ss=" + ss
                + ", nf=" + nf + ", mn=" + mn + ", fw=" + fw + ", sm=" + sm
                + ", cp=" + cp + ", wn=" + wn + ", rps=" + rps + ", rm=" + rm
                + ", rc=" + rc + ", bm=" + bm + ", cm=" + cm + ", pl=" + pl
                + ", al=" + al + ", mr=" + mr + "]";
    }

}
