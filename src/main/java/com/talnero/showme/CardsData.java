package com.talnero.showme;

public class CardsData extends ShareItemV1 {

    public String cardName;
    public String des;
    public String num;
    public String cardType;
    public String imgUrl;
    public String chargeType;
    public String coverImgUrl;
    public String coverImgPath;
    public long cTime;
    public long uTime;
    public int uType;
    public String passPath;
    public String endPath;
    public String countDownPath;
    public String okPath;
    public String downUrl;
    public int downStatus;
    public String language;
    /** The pack's image on this device (card_img_path); imgUrl is where the server serves it. */
    private String imgPath;

    /**
     * When oldPb is non-null, every card field is copied from it by reference, not cloned.
     * fetchCards passes null, so only the id data is set.
     */
    public CardsData(BinaryData data, CardsData oldPb){
    	super(data);

        if (oldPb != null) {
    		this.cardName = oldPb.cardName;
    		this.des = oldPb.des;
    		this.num = oldPb.num;
    		this.cardType = oldPb.cardType;
    		this.imgUrl = oldPb.imgUrl;
    		this.chargeType = oldPb.chargeType;
    		this.coverImgUrl = oldPb.coverImgUrl;
    		this.coverImgPath = oldPb.coverImgPath;
    		this.uTime = oldPb.uTime;
    		this.uType = oldPb.uType;
    		this.okPath = oldPb.okPath;
    		this.passPath = oldPb.passPath;
    		this.endPath = oldPb.endPath;
    		this.countDownPath = oldPb.countDownPath;
    		this.downUrl = oldPb.downUrl;
    		this.downStatus = oldPb.downStatus;
    		this.cTime = oldPb.cTime;
    		this.language = oldPb.language;
        }
    }



    @Override
    protected void loadFromPb(BinaryData data) {
        super.loadFromPb(data);

        this.config = new CloudContentInfo(data);
        this.config.imgUrl = data.getString("img");
        
        UrlSource urlSource = new UrlSource(UrlType.URL);
        urlSource.url = data.getString("download_url");
        this.config.urlInfo = urlSource;
    }

    public String getCardId() {
        return getId();
    }

    /** The name of the folder the pack is unpacked to in the zip folder, e.g. "cards_12". */
    public String getCardPath() {
        return "cards_" + getId();
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /** The pack zip's size in bytes (card_pack_size). */
    public long getPackSize() {
        return getSize();
    }

    public void setPackSize(long packSize) {
        setSize(packSize);
    }

    /** A card is shown by its image, so that is its local file for thumbnails. */
    @Override
    public String getLocalPath() {
        return imgPath;
    }

    /** The downloaded pack zip, set when its download completes. */
    public String getZipPath() {
        return super.getLocalPath();
    }

    

	@Override
    public String toString() {
        return "CardsData [mCardName=" + this.cardName + ", mDes="
                + this.des + ", mNum="
                + this.num + ", mType=" + this.cardType + ", mImgUrl="
                + this.imgUrl + ", mChargeType=" + this.chargeType
                + ", mCoverImgUrl=" + this.coverImgUrl + ", mCoverImgPath="
                + this.coverImgPath + ", mCTime="
                + this.cTime + ", mUTime=" + this.uTime + ", mUType="
                + this.uType
                + ", mOKPath=" + this.okPath + ", mPassPath="
                + this.passPath +", mEndPath="
                + this.endPath +", mCountDownPath="
                + this.countDownPath +", mDownUrl="
                + this.downUrl + ", mDownStatus="
                + this.downStatus +", mLanguage="
                + this.language + "]";
    }

}
