/*
 * Extends CityCollectInfo with one linked BookCityInfo, so a single object carries both records.
 */
package com.quavolor.xjubenapp.model;

public class CityCollectVo extends CityCollectInfo {
    private BookCityInfo bookCityInfo; //书籍数据信息

    public BookCityInfo getBookCityInfo() {
        return bookCityInfo;
    }

    public void setBookCityInfo(BookCityInfo bookCityInfo) {
        this.bookCityInfo = bookCityInfo;
    }

}
