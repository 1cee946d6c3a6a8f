/*
 * Holds the fields of one forecast row: condition code, high, low, date text and description. It
 * also has an id and a title that can be set but not read back.
 */
package com.zalvoza.worldwideweather.custom;

/**
 * One row of the gelecek (forecast) table, as read by Datasource.getGelecekVeriler.
 */
public class GelecekTahminlerItemModel {
    /**
     * id and baslik have setters only, so this class never hands them out.
     */
    private int id;
    private int kod;
    private String baslik;
    private int enyuksek;
    private int endusuk;
    private String tarih;
    private String aciklama;

    public void setId(int id) {
        this.id = id;
    }

    public int getKod() {
        return kod;
    }

    public void setKod(int kod) {
        this.kod = kod;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public int getEnyuksek() {
        return enyuksek;
    }

    public void setEnyuksek(int enyuksek) {
        this.enyuksek = enyuksek;
    }

    public int getEndusuk() {
        return endusuk;
    }

    public void setEndusuk(int endusuk) {
        this.endusuk = endusuk;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }
}
