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
     * When source is non-null, every card field is copied from it by reference, not cloned.
     * fetchCards passes null, so only the id data is set.
     */
    public CardsData(BinaryData data, CardsData source){
    	super(data);

        if (source != null) {
    		this.cardName = source.cardName;
    		this.des = source.des;
    		this.num = source.num;
    		this.cardType = source.cardType;
    		this.imgUrl = source.imgUrl;
    		this.chargeType = source.chargeType;
    		this.coverImgUrl = source.coverImgUrl;
    		this.coverImgPath = source.coverImgPath;
    		this.uTime = source.uTime;
    		this.uType = source.uType;
    		this.okPath = source.okPath;
    		this.passPath = source.passPath;
    		this.endPath = source.endPath;
    		this.countDownPath = source.countDownPath;
    		this.downUrl = source.downUrl;
    		this.downStatus = source.downStatus;
    		this.cTime = source.cTime;
    		this.language = source.language;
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
