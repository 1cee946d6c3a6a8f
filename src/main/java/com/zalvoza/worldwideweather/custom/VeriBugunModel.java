/*
 * Plain holder for one stored current-day weather record, filled column by column from a database
 * cursor by Datasource.getBugunVeriler and read back through the getters. It has no logic of its
 * own. A fresh instance has 0 in every int field and null in every String field until the setters
 * run.
 */
package com.zalvoza.worldwideweather.custom;

public class VeriBugunModel {
    private int kod;
    private String aciklama;
    private int sicaklik;
    private int enyuksek;
    private int endusuk;
    private int nem;
    /**
     * Kept as the raw string read from the cursor; nothing here parses or checks its format, and
     * the same holds for gun_batimi and tarih.
     */
    private String gun_dogumu;
    private String gun_batimi;
    private String tarih;

    public int getKod() {
        return kod;
    }

    public void setKod(int kod) {
        this.kod = kod;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public int getSicaklik() {
        return sicaklik;
    }

    public void setSicaklik(int sicaklik) {
        this.sicaklik = sicaklik;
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

    public int getNem() {
        return nem;
    }

    public void setNem(int nem) {
        this.nem = nem;
    }

    public String getGun_dogumu() {
        return gun_dogumu;
    }

    public void setGun_dogumu(String gun_dogumu) {
        this.gun_dogumu = gun_dogumu;
    }

    public String getGun_batimi() {
        return gun_batimi;
    }

    public void setGun_batimi(String gun_batimi) {
        this.gun_batimi = gun_batimi;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }
}
