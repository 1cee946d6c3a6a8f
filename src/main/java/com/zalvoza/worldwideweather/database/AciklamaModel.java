package com.zalvoza.worldwideweather.database;

/**
 * One row of the kodlar table: a condition code and its text.
 */
public class AciklamaModel {
    private int kod;
    private String aciklama;

    public void setKod(int kod) {
        this.kod = kod;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }
}
