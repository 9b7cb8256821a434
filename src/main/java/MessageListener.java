import java.util.Vector;

public interface MessageListener {

	void handleResult(String feature, Vector items);

	void handleError(String messageName);

	void handleStatus(String status);
}
