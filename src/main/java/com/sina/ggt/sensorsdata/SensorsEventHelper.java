/*
 * Fixes the element content and property keys for recurring clicks and forwards them to the
 * SensorsBaseEvent.onEvent overloads, where the element content becomes the tracked event name.
 */
package com.sina.ggt.sensorsdata;

/**
 * des : 事件 帮助类
 */
public class SensorsEventHelper extends SensorsBaseEvent {

    /**
     * Goes through the five-argument overload with the keys title and rank; for example,
     * clickKeyWord sends click_keyword with those two properties.
     */
    public static void titleRank(String elementContent, String title, String rank) {
        SensorsBaseEvent.onEvent(elementContent,
                "title", title,
                "rank", rank);
    }

    public static void clickKeyWord(String title, String rank) {
        SensorsEventHelper.titleRank("click_keyword", title, rank);
    }

    public static void clickHotQuestion(String position, String title, String rank) {
        SensorsEventHelper.positionTitleRank("click_hot_question", position, title, rank);
    }


    /**
     * Uses the seven-argument overload, whose third value is typed Object; rank is passed through
     * as a string.
     */
    public static void positionTitleRank(String elementContent, String position, String title, String rank) {
        SensorsBaseEvent.onEvent(elementContent, "position", position, "title", title, "rank", rank);
    }

    public static void clickAnswerMore(String title, String source) {
        SensorsBaseEvent.onEvent("click_answer_more", "title", title, "source", source);
    }

    public static void dialogueConduct(String title, String source) {
        SensorsBaseEvent.onEvent("dialogue_conduct", "title", title, "source", source);
    }

    /**
     * Sends the event with an empty property object.
     */
    public static void exitAi(){
        SensorsBaseEvent.onEvent("exit_AI_wencai");
    }

    public static void enterAi(String source){
        SensorsBaseEvent.onEvent("enter_AI_wencai", "source", source);
    }
}
