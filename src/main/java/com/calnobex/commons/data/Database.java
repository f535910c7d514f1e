/*
 * Stores a record and every record it holds in one gzip-compressed file and reads them back.
 * Saving walks the records breadth-first from the root, numbers them in that order and writes a
 * header, then one class name and parent number per record, then each record's entries: field
 * values by key, the Java fields of its classes outside this package, and for a list its elements.
 * Loading builds every record first, so references to records further on resolve, then links
 * parents, sets the entries and finally calls recordLoaded from the last record back to the first.
 * Each value starts with a tag byte telling how its bytes are read, and values that cannot be
 * written or read become the skip marker, leaving the record its own value.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.types.ElementalType;

import java.io.*;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The file a record (a project, the settings) is stored in with all the records it holds. Each record
 * is written with its class and its field values by field key; it is read back through its class's
 * (Database, Identifier) or (Database, long, int) constructor, and {@link Record#recordLoaded()} is
 * called on every record once all are read, the records held before their holders. The file keeps the
 * version of the data it holds; one without a version, as older files are, holds version 0.
 */
public class Database {

    /**
     * First int of a file saved at version 0; no version number follows it.
     */
    private static final int MAGIC = 0x52444231;
    /**
     * First int of a file saved at any other version; the version follows it as a second int.
     */
    private static final int VERSIONED_MAGIC = 0x52444232;
    /**
     * Key of the extra entry that holds a RecordList's elements, written after all its other
     * entries.
     */
    private static final String ELEMENTS_KEY = "#elements";
    /**
     * Marks entries that hold a Java field rather than a field value; the rest of the key is the
     * declaring class name, '#', and the field name.
     */
    private static final String INSTANCE_FIELD_PREFIX = "@";
    /**
     * Kept per class, since scanning classes by reflection is repeated on each save and load; the
     * map is concurrent because it is static and shared by every database.
     */
    private static final Map<Class<?>, List<java.lang.reflect.Field>> INSTANCE_FIELDS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Tag bytes that start each written value; the cases in readValue must match them, and they
     * are part of the file format, so changing a number stops existing files from being read.
     */
    private static final byte NULL = 0, RECORD = 1, STRING = 2, INTEGER = 3, LONG = 4, DOUBLE = 5, FLOAT = 6,
            BOOLEAN = 7, DATE = 8, ENUM = 9, TYPED = 10, SERIALIZED = 11, LIST = 12, SKIP = 13;

    /** Read in place of a value that could not be stored: the record keeps its own value there. */
    private static final Object SKIPPED = new Object();

    /**
     * The file both save and load use; save writes a sibling with ".tmp" added to its path and
     * moves it over this one.
     */
    private final File file;
    /**
     * Set by load from the file, or by setVersion before a save; 0 means the file gets the header
     * without a version.
     */
    private int version;

    public Database(File file) {
        this.file = file;
    }

    /** @return the version of the data: the one read from the file, or the one it is saved at */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public File getFile() {
        return file;
    }

    /**
     * Writes the record and all that it holds to this database's file, replacing what it held.
     */
    public void save(Record root) throws IOException {
        // The root comes first in this list, so it gets number 0, which is the record load
        // returns.
        List<Record> records = collect(root);
        Map<Record, Integer> ids = new IdentityHashMap<>();
        for (Record record : records) {
            // Numbers follow the list order: 0, 1, 2 and so on.
            ids.put(record, ids.size());
        }
        // Creates any missing folders above the file; a path without a parent folder skips this.
        File parentDir = file.getAbsoluteFile().getParentFile();
        if (parentDir != null) {
            parentDir.mkdirs();
        }
        // The whole file is written to a temporary file first, so an error part way through throws
        // before the move and leaves the existing file as it was.
        File temp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(temp))))) {
            out.writeInt(version == 0 ? MAGIC : VERSIONED_MAGIC);
            if (version != 0) {
                out.writeInt(version);
            }
            out.writeInt(records.size());
            for (Record record : records) {
                writeString(out, record.getClass().getName());
                // A parent that is not among the collected records is written as -1, the same as
                // no parent.
                Integer parent = record.getParent() == null ? null : ids.get(record.getParent());
                out.writeInt(parent == null ? -1 : parent);
            }
            for (Record record : records) {
                Map<Field<?, ?>, Object> values = record.getStoredValues();
                List<java.lang.reflect.Field> fields = instanceFields(record.getClass());
                // The entry count must equal what the loops below write: one per stored value, one
                // per Java field (even one written as a skip), and one more for a list's elements.
                out.writeInt(values.size() + fields.size() + (record instanceof RecordList ? 1 : 0));
                for (Map.Entry<Field<?, ?>, Object> entry : values.entrySet()) {
                    writeString(out, entry.getKey().getKey());
                    writeValue(out, entry.getValue(), ids);
                }
                for (java.lang.reflect.Field field : fields) {
                    // An entry for field count declared in class a.B gets the key "@a.B#count".
                    writeString(out, INSTANCE_FIELD_PREFIX + field.getDeclaringClass().getName() + '#' + field.getName());
                    writeValue(out, fieldValue(field, record), ids);
                }
                if (record instanceof RecordList) {
                    writeString(out, ELEMENTS_KEY);
                    // Writes a copy, so the element count written and the elements that follow
                    // agree even if the list changes meanwhile.
                    writeList(out, new ArrayList<>(((RecordList<?, ?>) record).getList()), ids);
                }
            }
        }
        // Replaces the target only once the temporary file is complete and closed.
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Only after the file is in place do the records point to this database and take the
        // numbers used in it; the numbers can change on each save.
        for (Record record : records) {
            record.setDatabase(this);
            record.setRecordId(ids.get(record));
        }
    }

    /**
     * Reads back the record stored in this database's file, with all that it holds.
     */
    public Record load() throws IOException {
        // Reads each stored class name as it is.
        return load(java.util.function.UnaryOperator.identity());
    }

    /**
     * Reads back the stored record as {@link #load()} does, each stored class name first mapped by the
     * mapper (a class of an older version to the class that stands for it now).
     */
    public Record load(java.util.function.UnaryOperator<String> classNameMapper) throws IOException {
        // Expects the layout that save writes: a header, one class name and parent number per
        // record, then each record's entries.
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            int magic = in.readInt();
            // Any other first int means the file was not written by save, and reading stops before
            // anything is built.
            if (magic != MAGIC && magic != VERSIONED_MAGIC) {
                throw new IOException("Not a project file: " + file);
            }
            // A file with the unversioned header is read as version 0.
            version = magic == VERSIONED_MAGIC ? in.readInt() : 0;
            int count = in.readInt();
            Record[] records = new Record[count];
            int[] parents = new int[count];
            for (int i = 0; i < count; i++) {
                // Every record is made before any value is read, so a RECORD value can name a
                // record further on in the file; a class that cannot be made leaves null here.
                records[i] = create(classNameMapper.apply(readString(in)), i);
                parents[i] = in.readInt();
            }
            for (int i = 0; i < count; i++) {
                // A parent number of -1 means no parent; a record that could not be made gets
                // none.
                if (records[i] != null && parents[i] >= 0) {
                    records[i].setParent(records[parents[i]]);
                }
            }
            for (int i = 0; i < count; i++) {
                int entries = in.readInt();
                for (int e = 0; e < entries; e++) {
                    String key = readString(in);
                    Object value = readValue(in, records);
                    // The value is read before this check even for a record that could not be
                    // made, because the stream has to move past its bytes to reach the next entry.
                    if (records[i] == null) {
                        continue;
                    }
                    // A value that could not be read leaves the record the value it was made with.
                    if (value == SKIPPED) {
                        continue;
                    }
                    if (ELEMENTS_KEY.equals(key) && records[i] instanceof RecordList) {
                        addElements((RecordList<?, ?>) records[i], (List<?>) value);
                    } else if (key.startsWith(INSTANCE_FIELD_PREFIX)) {
                        setInstanceField(records[i], key.substring(INSTANCE_FIELD_PREFIX.length()), value);
                    } else {
                        // A key that Field.forKey does not know is passed on as null and ignored
                        // by setValue.
                        setValue(records[i], Field.forKey(key), value);
                    }
                }
            }
            // Save puts holders before what they hold, so going backwards calls recordLoaded on
            // held records before their holders.
            for (int i = count - 1; i >= 0; i--) {
                if (records[i] != null) {
                    records[i].recordLoaded();
                }
            }
            // A file with no records gives null.
            return count == 0 ? null : records[0];
        }
    }

    /**
     * Adds straight to the live list, so no created events fire while the file is read.
     */
    @SuppressWarnings("unchecked")
    private static void addElements(RecordList<?, ?> list, List<?> elements) {
        ((List<Object>) list.getList()).addAll(elements);
    }

    @SuppressWarnings("unchecked")
    private static void setValue(Record record, Field<?, ?> field, Object value) {
        if (field != null) {
            record.set((Field<?, Object>) field, value);
        }
    }

    /**
     * Makes the record of the given class through its (Database, Identifier) or (Database, long, int)
     * constructor; a class without one is made without a constructor, its stored values set after.
     */
    private Record create(String className, long id) {
        try {
            // Uses this package's class loader, so classes it cannot see are not found and the
            // record is not made.
            Class<?> recordClass = Class.forName(className, true, Database.class.getClassLoader());
            for (Constructor<?> constructor : recordClass.getDeclaredConstructors()) {
                Class<?>[] p = constructor.getParameterTypes();
                // The first matching constructor in the order the class lists them is used.
                if (p.length == 2 && p[0] == Database.class && p[1] == Identifier.class) {
                    constructor.setAccessible(true);
                    return (Record) constructor.newInstance(this, new Identifier(id));
                }
                if (p.length == 3 && p[0] == Database.class && p[1] == long.class && p[2] == int.class) {
                    constructor.setAccessible(true);
                    // The version argument is always 0 here, whatever version the file holds.
                    return (Record) constructor.newInstance(this, id, 0);
                }
            }
            // Walks up to the first superclass in this package; its no-arg constructor is run so
            // that this package's own fields, such as the value map and listener lists, are set
            // up, while the subclass's constructors and field initializers do not run. The
            // subclass's fields are then filled from the stored Java-field entries.
            Class<?> framework = recordClass;
            while (!framework.getPackage().getName().equals(Database.class.getPackage().getName())) {
                framework = framework.getSuperclass();
            }
            Constructor<?> frameworkConstructor = framework.getDeclaredConstructor();
            Constructor<?> constructor = sun.reflect.ReflectionFactory.getReflectionFactory()
                    .newConstructorForSerialization(recordClass, frameworkConstructor);
            Record record = (Record) constructor.newInstance();
            record.initialize(this, id);
            return record;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            // Any failure prints the trace and gives null, so load skips this record's entries and
            // references to it read as null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return the record's own Java fields that are kept with it (not static, not transient), of its
     *         classes outside this package
     */
    private static List<java.lang.reflect.Field> instanceFields(Class<?> recordClass) {
        // Computed once per class, then taken from the cache.
        return INSTANCE_FIELDS.computeIfAbsent(recordClass, Database::findInstanceFields);
    }

    private static List<java.lang.reflect.Field> findInstanceFields(Class<?> recordClass) {
        List<java.lang.reflect.Field> fields = new ArrayList<>();
        // Stops at the first class in this package, so the fields of this package's record
        // classes, such as values, parent and listeners, are never stored as Java fields.
        for (Class<?> c = recordClass; c != null && !c.getPackage().getName().equals(Database.class.getPackage().getName()); c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Gives the skip marker when the field cannot be read, so the value is written as a skip.
     */
    private static Object fieldValue(java.lang.reflect.Field field, Object owner) {
        try {
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return SKIPPED;
        }
    }

    private static void setInstanceField(Record record, String name, Object value) {
        // The key has been stripped of its "@"; "a.B#count" splits at the last '#' into class a.B
        // and field count.
        int separator = name.lastIndexOf('#');
        for (java.lang.reflect.Field field : instanceFields(record.getClass())) {
            if (field.getDeclaringClass().getName().equals(name.substring(0, separator)) && field.getName().equals(name.substring(separator + 1))) {
                try {
                    // Null goes only into a non-primitive field, and any other value only where
                    // its class fits the boxed field type: an Integer can go into an int field, a
                    // Long cannot.
                    if (value == null ? !field.getType().isPrimitive() : wrap(field.getType()).isInstance(value)) {
                        field.setAccessible(true);
                        field.set(record, value);
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a field that can't be set keeps the value the record was made with
                }
                // Stops at the first field that matches class and name, whether or not it could be
                // set; a stored field that the class no longer has is ignored.
                return;
            }
        }
    }

    /**
     * Boxes a primitive field type so isInstance can test a value read back from the file.
     */
    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        // The one primitive left that a field can have is char.
        return Character.class;
    }

    /**
     * @return the record and every record it holds, each once, holders before what they hold
     */
    private static List<Record> collect(Record root) {
        // Walks breadth-first, so a record comes after the record it was found in.
        List<Record> records = new ArrayList<>();
        // Compares by identity, so two equal but distinct records are both stored, and a record
        // met again, as in a cycle, is not walked twice.
        Set<Record> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        Deque<Object> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            Object value = queue.poll();
            if (value instanceof Record) {
                Record record = (Record) value;
                if (seen.add(record)) {
                    records.add(record);
                    // Nulls are dropped because ArrayDeque does not accept them.
                    queue.addAll(nonNull(record.getStoredValues().values()));
                    for (java.lang.reflect.Field field : instanceFields(record.getClass())) {
                        Object fieldValue = fieldValue(field, record);
                        if (fieldValue != null && fieldValue != SKIPPED) {
                            queue.add(fieldValue);
                        }
                    }
                    if (record instanceof RecordList) {
                        queue.addAll(nonNull(new ArrayList<>(((RecordList<?, ?>) record).getList())));
                    }
                }
            } else if (value instanceof List) {
                queue.addAll(nonNull((List<?>) value));
            }
        }
        return records;
    }

    private static List<Object> nonNull(Collection<?> values) {
        List<Object> result = new ArrayList<>();
        for (Object value : values) {
            if (value != null) {
                result.add(value);
            }
        }
        return result;
    }

    /**
     * Writes one tag byte, then the value's bytes in the form readValue expects for that tag.
     */
    private static void writeValue(DataOutputStream out, Object value, Map<Record, Integer> ids) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value == SKIPPED) {
            out.writeByte(SKIP);
        } else if (value instanceof Record) {
            out.writeByte(RECORD);
            // Writes the record's number in this save in place of the record.
            out.writeInt(ids.get(value));
        } else if (value instanceof String) {
            out.writeByte(STRING);
            writeString(out, (String) value);
        } else if (value instanceof Integer) {
            out.writeByte(INTEGER);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) value);
        } else if (value instanceof Float) {
            out.writeByte(FLOAT);
            out.writeFloat((Float) value);
        } else if (value instanceof Boolean) {
            out.writeByte(BOOLEAN);
            out.writeBoolean((Boolean) value);
        } else if (value instanceof Date) {
            out.writeByte(DATE);
            out.writeLong(((Date) value).getTime());
        } else if (value instanceof Enum) {
            out.writeByte(ENUM);
            writeString(out, ((Enum<?>) value).getDeclaringClass().getName());
            writeString(out, ((Enum<?>) value).name());
        } else if (value instanceof List && (holdsRecords((List<?>) value) || serialized(value) == null)) {
            writeList(out, (List<?>) value, ids);
        } else {
            // Java serialization comes first, then the ElementalType text form; a value that works
            // neither way is written as a skip.
            byte[] bytes = serialized(value);
            // The text form is only tried when serialization has failed.
            String text = bytes == null ? typed(value) : null;
            if (bytes != null) {
                out.writeByte(SERIALIZED);
                out.writeInt(bytes.length);
                out.write(bytes);
            } else if (text != null) {
                out.writeByte(TYPED);
                writeString(out, value.getClass().getName());
                writeString(out, text);
            } else {
                // a value that can be written neither way is not stored: the record keeps its own
                out.writeByte(SKIP);
            }
        }
    }

    /**
     * Writes the count first so readValue knows how many values to read; each element has its own
     * tag, and a null element becomes NULL.
     */
    private static void writeList(DataOutputStream out, List<?> list, Map<Record, Integer> ids) throws IOException {
        out.writeByte(LIST);
        out.writeInt(list.size());
        for (Object element : list) {
            writeValue(out, element, ids);
        }
    }

    /**
     * Gives null both for a value that is not Serializable and for one whose contents cannot be
     * serialized, since NotSerializableException is an IOException.
     */
    private static byte[] serialized(Object value) {
        if (value instanceof Serializable) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (ObjectOutputStream objects = new ObjectOutputStream(buffer)) {
                objects.writeObject(value);
                objects.flush();
                return buffer.toByteArray();
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Gives null when no ElementalType is known for the value's class or when its serialize fails.
     */
    private static String typed(Object value) {
        ElementalType<Object> type = ElementalType.getType(value.getClass());
        try {
            return type == null ? null : type.serialize(value);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static boolean holdsRecords(List<?> list) {
        for (Object element : list) {
            if (element instanceof Record || element instanceof List) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object readValue(DataInputStream in, Record[] records) throws IOException {
        byte tag = in.readByte();
        switch (tag) {
            case NULL:
                return null;
            case SKIP:
                return SKIPPED;
            case RECORD:
                // Gives null when the record with that number could not be made.
                return records[in.readInt()];
            case STRING:
                return readString(in);
            case INTEGER:
                return in.readInt();
            case LONG:
                return in.readLong();
            case DOUBLE:
                return in.readDouble();
            case FLOAT:
                return in.readFloat();
            case BOOLEAN:
                return in.readBoolean();
            case DATE:
                return new Date(in.readLong());
            case ENUM: {
                String className = readString(in);
                String name = readString(in);
                try {
                    // A missing enum class or a constant that is no longer in it gives the skip
                    // marker.
                    return Enum.valueOf((Class<Enum>) Class.forName(className), name);
                } catch (ClassNotFoundException | IllegalArgumentException e) {
                    return SKIPPED;
                }
            }
            case TYPED: {
                String className = readString(in);
                String text = readString(in);
                try {
                    ElementalType<?> type = ElementalType.getType(Class.forName(className));
                    // Needs an ElementalType for the stored class; without one the value is
                    // skipped.
                    return type == null ? SKIPPED : type.deserialize(text);
                } catch (ClassNotFoundException | RuntimeException | IOException e) {
                    return SKIPPED;
                }
            }
            case LIST: {
                int size = in.readInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    Object element = readValue(in, records);
                    // An element that could not be read becomes null, so the later elements keep
                    // their positions.
                    list.add(element == SKIPPED ? null : element);
                }
                return list;
            }
            case SERIALIZED: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                try (ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // Refuses every class that storable does not allow, before the class is
                        // loaded.
                        if (!storable(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "not a stored value type");
                        }
                        return super.resolveClass(desc);
                    }
                }) {
                    return objects.readObject();
                } catch (ClassNotFoundException | IOException e) {
                    // The bytes have already been read in full, so a failure here leaves the
                    // stream at the next value.
                    return SKIPPED;
                }
            }
            // An unknown tag has no known length, so the rest of the file cannot be read.
            default:
                throw new IOException("Damaged project file");
        }
    }

    /**
     * @return whether a class named in a serialized value is one that values are stored as: a platform
     *         class, a class of this program, or an array of those or of primitives
     */
    public static boolean storable(String className) {
        // Strips the array brackets and the 'L' of an object array: "[Ljava.lang.String;" leaves
        // "java.lang.String;", and "[[I" leaves "I".
        String name = className.replaceFirst("^\\[+L?", "");
        // A single letter left after brackets is a primitive array, such as "[I"; otherwise the
        // name must start with "java." or this program's own package prefix.
        return (className.startsWith("[") && name.length() == 1) || name.startsWith("java.") || name.startsWith("com.calnobex.");
    }

    /**
     * Writes the length as -1 for null, so readString can tell null from an empty string.
     */
    private static void writeString(DataOutputStream out, String s) throws IOException {
        if (s == null) {
            out.writeInt(-1);
            return;
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // The length counts UTF-8 bytes, not characters: "é" is written with length 2.
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    /**
     * Reads the length first: a negative one means null, otherwise exactly that many bytes follow.
     */
    private static String readString(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        // Throws EOFException when the file ends before the bytes do.
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
