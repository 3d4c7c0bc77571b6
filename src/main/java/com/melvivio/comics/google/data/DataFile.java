package com.melvivio.comics.google.data;

/**
 * A downloaded episode folder (or a title folder) in the store box. Its folder name is
 * showSeq_episodeTitle_expireDate[_isVerticalView[_revPager]]; fileSize is the MB text,
 * realFileSize the bytes, expireDate the days it stays readable.
 */
public class DataFile {

    public String title;
    public String fileSize;
    public long realFileSize;
    public String showSeq;
    public String episodeTitle;
    public String expireDate;
    public String filePath;
    public String isVerticalView = "true";
    public String revPager = "false";
    public boolean isCheck = false;
    private boolean expire = false;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getFileSize() { return fileSize; }
    public void setFileSize(String fileSize) { this.fileSize = fileSize; }
    public long getRealFileSize() { return realFileSize; }
    public void setRealFileSize(long realFileSize) { this.realFileSize = realFileSize; }
    public String getShowSeq() { return showSeq; }
    public void setShowSeq(String showSeq) { this.showSeq = showSeq; }
    public String getEpisodeTitle() { return episodeTitle; }
    public void setEpisodeTitle(String episodeTitle) { this.episodeTitle = episodeTitle; }
    public String getExpireDate() { return expireDate; }
    public void setExpireDate(String expireDate) { this.expireDate = expireDate; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public boolean isExpire() { return expire; }
    public void setExpire(boolean expire) { this.expire = expire; }
    public void setCheck(boolean isCheck) { this.isCheck = isCheck; }
}
