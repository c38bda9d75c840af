/*
 * Serializable wrapper around a public list of MortgageModel entries.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class SelectMortgageModel implements Serializable{

    public List<MortgageModel> data;


}
