// Stand-in for Baidu OCR SDK (com.baidu.ocr:ocr-sdk): the fields read from an ID card, plus the
// raw JSON answer.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private String jsonRes;
    private Word name;
    private Word idNumber;
    private Word address;
    private Word ethnic;

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public Word getName() {
        return name;
    }

    public void setName(Word name) {
        this.name = name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(Word idNumber) {
        this.idNumber = idNumber;
    }

    public Word getAddress() {
        return address;
    }

    public void setAddress(Word address) {
        this.address = address;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public void setEthnic(Word ethnic) {
        this.ethnic = ethnic;
    }
}
