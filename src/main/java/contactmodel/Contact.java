package contactmodel;

/** One device contact as the contact list shows it. */
public class Contact {
    public String name;

    public Contact(String name) {
        this.name = name;
    }
}
