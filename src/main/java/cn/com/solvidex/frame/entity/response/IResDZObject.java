/*
 * Holds one dz entry: string ids cdslhid0, id0, dlid and using_STATE_ID, and int dz and seq, with
 * accessors and a toString listing all six.
 */
package cn.com.solvidex.frame.entity.response;

public class IResDZObject {
	public String cdslhid0;

	public String id0;

	public String dlid;

	/**
	 * dz and seq are ints, so unset values read and print as 0, while unset strings print as null.
	 */
	public int dz;

	public int seq;

	public String using_STATE_ID;

	public String getCdslhid0() {
		return cdslhid0;
	}

	public String getDlid() {
		return dlid;
	}

	public int getDz() {
		return dz;
	}

	public String getId0() {
		return id0;
	}

	public int getSeq() {
		return seq;
	}

	public String getUsing_STATE_ID() {
		return using_STATE_ID;
	}

	public void setCdslhid0(String cdslhid0) {
		this.cdslhid0 = cdslhid0;
	}

	public void setDlid(String dlid) {
		this.dlid = dlid;
	}

	public void setDz(int dz) {
		this.dz = dz;
	}

	public void setId0(String id0) {
		this.id0 = id0;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setUsing_STATE_ID(String using_STATE_ID) {
		this.using_STATE_ID = using_STATE_ID;
	}

	@Override
	public String toString() {
		return "IResDZObject [cdslhid0=" + cdslhid0 + ", id0=" + id0 + ", dlid=" + dlid + ", dz=" + dz + ", seq=" + seq
				+ ", using_STATE_ID=" + using_STATE_ID + "]";
	}
	
	
}
