package com.zalvoza.worldwideweather.custom;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a label string with a list of child strings whose reference is final.
 */
public class Group{
  public String string;
  public final List<String> children = new ArrayList<String>();

  public Group(String string){
      this.string = string;
  }

}
