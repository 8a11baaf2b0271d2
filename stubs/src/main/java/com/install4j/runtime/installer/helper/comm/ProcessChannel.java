// Stand-in for the installer runtime's process channel (the host): a duplex channel between two JVMs over a loopback
// TCP socket. The parent listens (the identifier is the port) and waits for the child, which must present the
// parent's random hash; then each side sends serialized actions that the other side runs, and gets back their
// responses or the exceptions they threw.
package com.install4j.runtime.installer.helper.comm;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.comm.actions.CommunicationAction;
import com.install4j.runtime.installer.helper.comm.responses.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public abstract class ProcessChannel {
    /** DEFAULT: send and wait for the response; DIRECT_NO_WAIT: send and return, the other side runs it apart. */
    public enum RunType { DEFAULT, DIRECT_NO_WAIT }

    private static final int CONNECT_TIMEOUT_MILLIS = 30_000;
    private static final int HANDSHAKE_TIMEOUT_MILLIS = 10_000;
    private static final long PING_PERIOD_MILLIS = 5_000;

    private static final byte REQUEST = 0;
    private static final byte REQUEST_NO_WAIT = 1;
    private static final byte RESPONSE = 2;
    private static final byte FAILURE = 3;

    protected final String parentIdentifier;
    protected final Logger logger;
    protected volatile boolean terminated;
    private volatile String hash;

    private ServerSocket serverSocket;
    private volatile Socket socket;
    private DataOutputStream out;
    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, CompletableFuture<Response>> pending = new ConcurrentHashMap<>();
    private ExecutorService executor;
    private ExecutorService directExecutor;

    protected ProcessChannel(String parentIdentifier, String hash, Logger logger) {
        this.parentIdentifier = parentIdentifier;
        this.hash = hash;
        this.logger = logger;
    }

    /** Opens the listening endpoint on the parent side; @return its identifier */
    protected String createListener() {
        try {
            serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("cannot open a loopback listener", e);
        }
        byte[] secret = new byte[16];
        new SecureRandom().nextBytes(secret);
        StringBuilder hex = new StringBuilder();
        for (byte b : secret) {
            hex.append(String.format("%02x", b));
        }
        hash = hex.toString();
        return String.valueOf(serverSocket.getLocalPort());
    }

    public String getHash() {
        return hash;
    }

    /** Parent: waits for the child to connect; child: connects to the parent. @return false on failure */
    public boolean connect() {
        try {
            Socket connected = serverSocket != null ? accept() : connectToParent();
            if (connected == null) {
                return false;
            }
            start(connected);
            return true;
        } catch (IOException | RuntimeException e) {
            logger.log(e);
            return false;
        }
    }

    private Socket accept() throws IOException {
        long deadline = System.currentTimeMillis() + CONNECT_TIMEOUT_MILLIS;
        try (ServerSocket listener = serverSocket) {
            while (!terminated) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    logger.log("No process connected to port " + listener.getLocalPort());
                    return null;
                }
                listener.setSoTimeout((int) remaining);
                Socket candidate;
                try {
                    candidate = listener.accept();
                } catch (SocketTimeoutException e) {
                    continue;
                }
                try {
                    candidate.setSoTimeout(HANDSHAKE_TIMEOUT_MILLIS);
                    String presented = new DataInputStream(candidate.getInputStream()).readUTF();
                    boolean accepted = MessageDigest.isEqual(presented.getBytes(StandardCharsets.UTF_8),
                            hash.getBytes(StandardCharsets.UTF_8));
                    candidate.getOutputStream().write(accepted ? 1 : 0);
                    if (accepted) {
                        candidate.setSoTimeout(0);
                        return candidate;
                    }
                    logger.log("Rejected a connection with a wrong hash");
                } catch (IOException e) {
                    logger.log(e);
                }
                candidate.close();
            }
            return null;
        } finally {
            serverSocket = null;
        }
    }

    private Socket connectToParent() throws IOException {
        Socket candidate = new Socket();
        try {
            candidate.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    Integer.parseInt(parentIdentifier)), HANDSHAKE_TIMEOUT_MILLIS);
            candidate.setSoTimeout(HANDSHAKE_TIMEOUT_MILLIS);
            new DataOutputStream(candidate.getOutputStream()).writeUTF(hash);
            if (candidate.getInputStream().read() != 1) {
                throw new IOException("The parent process rejected the connection");
            }
            candidate.setSoTimeout(0);
            return candidate;
        } catch (IOException | RuntimeException e) {
            candidate.close();
            throw e;
        }
    }

    private void start(Socket connected) throws IOException {
        out = new DataOutputStream(connected.getOutputStream());
        socket = connected;
        executor = Executors.newCachedThreadPool(runnable -> daemon(runnable, executorThreadName()));
        directExecutor = Executors.newSingleThreadExecutor(runnable -> daemon(runnable, executorThreadName()));
        DataInputStream in = new DataInputStream(connected.getInputStream());
        daemon(() -> read(in), readerThreadName()).start();
        daemon(this::ping, pingThreadName()).start();
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    protected void setDisconnected() {
        terminated = true;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            logger.log(e);
        }
        if (executor != null) {
            executor.shutdown();
            directExecutor.shutdown();
        }
        IOException closed = new IOException("The process channel is closed");
        pending.values().forEach(future -> future.completeExceptionally(closed));
        pending.clear();
    }

    /** The other side is alive; nothing here waits for it. */
    public void recordPing() {
    }

    /** Runs the action on the other side; exceptions thrown there are thrown here. */
    protected Response executeOther(CommunicationAction action, RunType runType) throws Exception {
        if (terminated || socket == null) {
            throw new IOException("The process channel is not connected");
        }
        long id = nextId.getAndIncrement();
        if (runType == RunType.DIRECT_NO_WAIT) {
            send(id, REQUEST_NO_WAIT, serialize(action));
            return null;
        }
        CompletableFuture<Response> future = new CompletableFuture<>();
        pending.put(id, future);
        try {
            send(id, REQUEST, serialize(action));
            return future.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw cause instanceof Exception ? (Exception) cause : e;
        } finally {
            pending.remove(id);
        }
    }

    private void read(DataInputStream in) {
        try {
            while (!terminated) {
                long id = in.readLong();
                byte kind = in.readByte();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (kind == REQUEST || kind == REQUEST_NO_WAIT) {
                    (kind == REQUEST ? executor : directExecutor).execute(() -> run(id, kind == REQUEST, body));
                } else {
                    CompletableFuture<Response> future = pending.get(id);
                    if (future != null) {
                        try {
                            Object value = deserialize(body);
                            if (kind == RESPONSE) {
                                future.complete((Response) value);
                            } else {
                                future.completeExceptionally((Throwable) value);
                            }
                        } catch (Exception e) {
                            future.completeExceptionally(e);
                        }
                    }
                }
            }
        } catch (IOException e) {
            if (!terminated) {
                logger.log("The other process closed the channel: " + e);
            }
        } finally {
            setDisconnected();
        }
    }

    /** Runs an action of the other side and, unless it was sent without waiting, answers it. */
    private void run(long id, boolean answer, byte[] body) {
        Response response = null;
        Throwable failure = null;
        try {
            response = ((CommunicationAction) deserialize(body)).execute(getLocalContext());
        } catch (Throwable t) {
            failure = t;
        }
        if (!answer) {
            if (failure != null) {
                logger.log(failure);
            }
            return;
        }
        try {
            if (failure == null) {
                try {
                    send(id, RESPONSE, serialize(response));
                    return;
                } catch (IOException e) {
                    failure = e;
                }
            }
            byte[] serializedFailure;
            try {
                serializedFailure = serialize(failure);
            } catch (IOException e) {
                serializedFailure = serialize(substitute(failure));
            }
            send(id, FAILURE, serializedFailure);
        } catch (IOException e) {
            if (!terminated) {
                logger.log(e);
            }
        }
    }

    /** An exception that can't be serialized travels as its text and stack trace, of the same kind. */
    private static Throwable substitute(Throwable failure) {
        String text = failure.toString();
        Throwable substitute = failure instanceof AssertionError ? new AssertionError(text)
                : failure instanceof Error ? new Error(text) : new RuntimeException(text);
        substitute.setStackTrace(failure.getStackTrace());
        return substitute;
    }

    private void send(long id, byte kind, byte[] body) throws IOException {
        synchronized (out) {
            out.writeLong(id);
            out.writeByte(kind);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
    }

    private static byte[] serialize(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream objects = new ObjectOutputStream(bytes)) {
            objects.writeObject(object);
        }
        return bytes.toByteArray();
    }

    private Object deserialize(byte[] body) throws IOException, ClassNotFoundException {
        ClassLoader loader = deserializationClassLoader();
        try (ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(body)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                try {
                    return Class.forName(desc.getName(), false, loader);
                } catch (ClassNotFoundException e) {
                    return super.resolveClass(desc);
                }
            }
        }) {
            return objects.readObject();
        }
    }

    private void ping() {
        while (!terminated) {
            try {
                Thread.sleep(PING_PERIOD_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            if (!terminated) {
                sendPing();
            }
        }
    }

    protected abstract Context getLocalContext();

    protected abstract void sendPing();

    protected abstract ClassLoader deserializationClassLoader();

    protected abstract String readerThreadName();

    protected abstract String executorThreadName();

    protected abstract String pingThreadName();
}
