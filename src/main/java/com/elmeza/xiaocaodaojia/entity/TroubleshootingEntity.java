/*
 * Question and answer pair fixed by the constructor. It has no setters and exposes only the two
 * getters that TroubleshootingAdapter reads for each row.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//故障排查的问题与解答
public class TroubleshootingEntity implements Serializable {
    private String question;
    private String answer;

    public TroubleshootingEntity(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
