/*
 * Plain holder for one table column's settings: header, display text, data index, flex, alignment
 * and precision. Each value, flex and precision included, is a String stored and returned
 * unchanged, so nothing here checks or converts a number. A getter returns null for any field
 * never set.
 */
package cn.quavedex.model;

public class Header {
    private String header;
    private String text;
    private String dataIndex;
    private String flex;
    private String align;
    private String precision;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(String dataIndex){
        this.dataIndex = dataIndex;
    }

    public String getFlex() {
        return flex;
    }

    public void setFlex(String flex) {
        this.flex = flex;
    }

    public String getAlign(){
        return align;
    }

    public void setAlign(String align){
        this.align = align;
    }

    public String getPrecision(){
        return precision;
    }

    public void setPrecision(String precision){
        this.precision = precision;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
