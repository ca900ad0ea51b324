package action;

/** Told of a user action on an ad by its code. */
public interface ActionListener {
    void onAction(int action);
}
