/*
 * Pairs a code with the question text, both plain strings set through setters, with nothing
 * checked or derived.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

/**
 * Une question du formulaire santé de la souscription.
 */
public class SouscriptionQuestionBean {

    private String code;
    private String question;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
