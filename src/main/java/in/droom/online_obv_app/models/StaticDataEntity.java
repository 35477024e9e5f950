/*
 * Holds the static content payload that StaticDataResponse carries as its data: an app_version
 * string, testimonials, a TVCModel, several TextArrayModel sections, a how_it_works model, a
 * glossary, FAQ, determine_condition and a misc string list. It stores references only: each
 * getter returns the stored object itself, and each field is null until set. The fields are
 * package-private, so same-package code can bypass the accessors.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

public class StaticDataEntity implements Serializable {

    /**
     * This is separate from StaticDataResponse's own app_version, and nothing here keeps the two
     * in step.
     */
    String app_version;
    /**
     * Serializing this object also writes every non-null nested model, so each of those types must
     * itself be Serializable. TestimonialsModel and TVCModel are.
     */
    TestimonialsModel testimonials;
    TVCModel tvc;
    /**
     * what_is_obv, why_obv and methodology share the TextArrayModel type, so a mix-up between them
     * still compiles. Keep each setter paired with its own field.
     */
    TextArrayModel what_is_obv;
    TextArrayModel why_obv;
    HIWModel how_it_works;
    TextArrayModel methodology;
    GlossaryModel glossary;
    FAQModel faq;
    ConditionsModel determine_condition;
    ArrayList<String> misc;

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public TestimonialsModel getTestimonials() {
        return testimonials;
    }

    public void setTestimonials(TestimonialsModel testimonials) {
        this.testimonials = testimonials;
    }

    public TVCModel getTvc() {
        return tvc;
    }

    public void setTvc(TVCModel tvc) {
        this.tvc = tvc;
    }

    public TextArrayModel getWhat_is_obv() {
        return what_is_obv;
    }

    public void setWhat_is_obv(TextArrayModel what_is_obv) {
        this.what_is_obv = what_is_obv;
    }

    public TextArrayModel getWhy_obv() {
        return why_obv;
    }

    public void setWhy_obv(TextArrayModel why_obv) {
        this.why_obv = why_obv;
    }

    public HIWModel getHow_it_works() {
        return how_it_works;
    }

    public void setHow_it_works(HIWModel how_it_works) {
        this.how_it_works = how_it_works;
    }

    public TextArrayModel getMethodology() {
        return methodology;
    }

    public void setMethodology(TextArrayModel methodology) {
        this.methodology = methodology;
    }

    public GlossaryModel getGlossary() {
        return glossary;
    }

    public void setGlossary(GlossaryModel glossary) {
        this.glossary = glossary;
    }

    public FAQModel getFaq() {
        return faq;
    }

    public void setFaq(FAQModel faq) {
        this.faq = faq;
    }

    public ConditionsModel getDetermine_condition() {
        return determine_condition;
    }

    public void setDetermine_condition(ConditionsModel determine_condition) {
        this.determine_condition = determine_condition;
    }

    public ArrayList<String> getMisc() {
        return misc;
    }

    public void setMisc(ArrayList<String> misc) {
        this.misc = misc;
    }
}
