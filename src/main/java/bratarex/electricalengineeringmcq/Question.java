/*
 * Holds one multiple-choice question as read from a question table: its text, four option texts,
 * the answer and an explanation, all set once by the constructor and only read back. The answer is
 * kept as text, and the test helpers find the right button by comparing each option's text with
 * it.
 */
package bratarex.electricalengineeringmcq;

/**
 * One multiple-choice question. The answer is the text of one of the four options.
 */
public class Question {

    private final String question;
    private final String option1, option2, option3, option4;
    private final String answer;
    private final String explanation;

    /**
     * Parameters come in the column order DBHelper reads: question, option1 to option4, answer,
     * explanation.
     */
    public Question(String question, String option1, String option2, String option3, String option4,
                    String answer, String explanation) {
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answer = answer;
        this.explanation = explanation;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplanation() {
        return explanation;
    }
}
