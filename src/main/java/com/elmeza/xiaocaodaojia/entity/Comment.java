/*
 * Gathers a shop's review summary: counts of all, good, middling and bad reviews, food and shop
 * star values, an overall score, and four lists of CommentEntity reviews, one for all and one per
 * rating bucket. It is a plain Serializable holder with getters and setters. Nothing in it ties
 * the counts to the lists' sizes or makes ALL equal the sum of the buckets.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 该数据类主要描述用户评论
 */
public class Comment implements Serializable {
    /**
     * Set independently of all_content; reading it never consults the list.
     */
    private int ALL;//所有评论条数
    private int GOOD;//好评条数
    private int COMMON;//中评条数
    private int BAD;//差评条数
    private int FOODSTAR;//食品评论
    private int SHOPSTAR;//商家评论
    /**
     * The only double here; FOODSTAR and SHOPSTAR are ints and hold whole values only.
     */
    private double SHOPSCORE;//总评论分
    /**
     * The class enforces no relation between this list and the three bucket lists.
     */
    private List<CommentEntity> all_content;//评论（全部）
    private List<CommentEntity> good_content;//评论（好评）
    private List<CommentEntity> common_content;//评论（中评）
    private List<CommentEntity> bad_content;//评论（差评）

    public Comment() {
    }

    /**
     * Arguments go in field order; the four review lists share one type, so passing them in the
     * wrong order compiles and files reviews under the wrong bucket.
     */
    public Comment(int ALL,
                   int GOOD,
                   int COMMON,
                   int BAD,
                   int FOODSTAR,
                   int SHOPSTAR,
                   double SHOPSCORE,
                   List<CommentEntity> all_content,
                   List<CommentEntity> good_content,
                   List<CommentEntity> common_content,
                   List<CommentEntity> bad_content) {
        this.ALL = ALL;
        this.GOOD = GOOD;
        this.COMMON = COMMON;
        this.BAD = BAD;
        this.FOODSTAR = FOODSTAR;
        this.SHOPSTAR = SHOPSTAR;
        this.SHOPSCORE = SHOPSCORE;
        this.all_content = all_content;
        this.good_content = good_content;
        this.common_content = common_content;
        this.bad_content = bad_content;
    }

    public int getALL() {
        return ALL;
    }

    public void setALL(int ALL) {
        this.ALL = ALL;
    }

    public int getGOOD() {
        return GOOD;
    }

    public void setGOOD(int GOOD) {
        this.GOOD = GOOD;
    }

    public int getCOMMON() {
        return COMMON;
    }

    public void setCOMMON(int COMMON) {
        this.COMMON = COMMON;
    }

    public int getBAD() {
        return BAD;
    }

    public void setBAD(int BAD) {
        this.BAD = BAD;
    }

    public int getFOODSTAR() {
        return FOODSTAR;
    }

    public void setFOODSTAR(int FOODSTAR) {
        this.FOODSTAR = FOODSTAR;
    }

    public int getSHOPSTAR() {
        return SHOPSTAR;
    }

    public void setSHOPSTAR(int SHOPSTAR) {
        this.SHOPSTAR = SHOPSTAR;
    }

    public double getSHOPSCORE() {
        return SHOPSCORE;
    }

    public void setSHOPSCORE(double SHOPSCORE) {
        this.SHOPSCORE = SHOPSCORE;
    }

    /**
     * Returns the held list reference, or null if it was never set.
     */
    public List<CommentEntity> getAll_content() {
        return all_content;
    }

    public void setAll_content(List<CommentEntity> all_content) {
        this.all_content = all_content;
    }

    public List<CommentEntity> getGood_content() {
        return good_content;
    }

    public void setGood_content(List<CommentEntity> good_content) {
        this.good_content = good_content;
    }

    public List<CommentEntity> getCommon_content() {
        return common_content;
    }

    public void setCommon_content(List<CommentEntity> common_content) {
        this.common_content = common_content;
    }

    public List<CommentEntity> getBad_content() {
        return bad_content;
    }

    public void setBad_content(List<CommentEntity> bad_content) {
        this.bad_content = bad_content;
    }

    @Override
    public String toString() {
        // Prints all four lists through their own toString, so the output grows with the number of
        // reviews held.
        return "Comment{" +
                "ALL=" + ALL +
                ", GOOD=" + GOOD +
                ", COMMON=" + COMMON +
                ", BAD=" + BAD +
                ", FOODSTAR=" + FOODSTAR +
                ", SHOPSTAR=" + SHOPSTAR +
                ", SHOPSCORE=" + SHOPSCORE +
                ", all_content=" + all_content +
                ", good_content=" + good_content +
                ", common_content=" + common_content +
                ", bad_content=" + bad_content +
                '}';
    }
}
