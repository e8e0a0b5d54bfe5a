// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

/**
 * Token-based messages between view models. Delivery is synchronous on the sender's thread; a token
 * may have several recipients; a typed registration only gets payloads that are instances of its class.
 */
public class Messenger {
    private static final Messenger DEFAULT = new Messenger();

    private final Map<Object, List<Registration>> registrations = new HashMap<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    /** Runs action on every send(token). */
    public void register(Object recipient, Object token, BindingAction action) {
        add(token, new Registration(recipient, action, null, null));
    }

    /** Runs consumer on every send(message, token) whose message is an instance of type. */
    public <T> void register(Object recipient, Object token, Class<T> type, BindingConsumer<T> consumer) {
        add(token, new Registration(recipient, null, type, consumer));
    }

    public void send(Object token) {
        for (Registration r : snapshot(token)) {
            if (r.action != null) {
                r.action.call();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void send(T message, Object token) {
        for (Registration r : snapshot(token)) {
            if (r.consumer != null && r.type.isInstance(message)) {
                ((BindingConsumer<T>) r.consumer).call(message);
            }
        }
    }

    /** Drops every registration of recipient, under any token. */
    public synchronized void unregister(Object recipient) {
        Iterator<List<Registration>> lists = registrations.values().iterator();
        while (lists.hasNext()) {
            List<Registration> list = lists.next();
            Iterator<Registration> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().recipient == recipient) {
                    it.remove();
                }
            }
            if (list.isEmpty()) {
                lists.remove();
            }
        }
    }

    private synchronized void add(Object token, Registration registration) {
        List<Registration> list = registrations.get(token);
        if (list == null) {
            list = new ArrayList<>();
            registrations.put(token, list);
        }
        list.add(registration);
    }

    /** A copy, so recipients may register or unregister while a message is delivered. */
    private synchronized List<Registration> snapshot(Object token) {
        List<Registration> list = registrations.get(token);
        return list == null ? new ArrayList<Registration>() : new ArrayList<>(list);
    }

    private static final class Registration {
        final Object recipient;
        final BindingAction action;
        final Class<?> type;
        final BindingConsumer<?> consumer;

        Registration(Object recipient, BindingAction action, Class<?> type, BindingConsumer<?> consumer) {
            this.recipient = recipient;
            this.action = action;
            this.type = type;
            this.consumer = consumer;
        }
    }
}
