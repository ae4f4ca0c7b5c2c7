// Stand-in for Forge's ForgeConfigSpec: keeps config values with their paths, defaults, comments and checks, and corrects a loaded TOML config against them; does plain work.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    // For the host: takes each value from the config, using the default where it is missing or
    // refused and clamping numbers out of range, then refills the config with every value and its
    // comment in the spec's order. Returns whether a value was missing or corrected.
    public boolean correct(CommentedConfig config) {
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            changed |= value.take(config.get(value.path));
        }
        config.clear();
        config.clearComments();
        for (ConfigValue<?> value : values) {
            config.set(value.path, value.value);
            if (value.comment != null) {
                config.setComment(value.path, value.comment);
            }
        }
        return changed;
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            if (sections.isEmpty()) {
                throw new IllegalStateException("pop() without push()");
            }
            sections.remove(sections.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(name, defaultValue, raw -> fitType(raw, defaultValue));
        }

        public ConfigValue<Integer> defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, defaultValue, raw -> {
                Integer n = fitType(raw, defaultValue);
                return n == null ? null : Math.max(min, Math.min(max, n));
            });
        }

        public ConfigValue<Double> defineInRange(String name, double defaultValue, double min, double max) {
            return add(name, defaultValue, raw -> {
                Double n = fitType(raw, defaultValue);
                return n == null ? null : Math.max(min, Math.min(max, n));
            });
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return add(name, defaultValue, raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)
                    ? (List<? extends T>) list : null);
        }

        public ForgeConfigSpec build() {
            if (!sections.isEmpty()) {
                throw new IllegalStateException("Unclosed sections: " + sections);
            }
            return new ForgeConfigSpec(values);
        }

        private <T> ConfigValue<T> add(String name, T defaultValue, Function<Object, T> check) {
            List<String> path = new ArrayList<>(sections);
            path.add(name);
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue, comment, check);
            comment = null;
            values.add(value);
            return value;
        }

        // The file's value as the default's type, or null when it is of another type. A whole
        // number that fits an int is read as an Integer, so a Long default refuses it.
        @SuppressWarnings("unchecked")
        private static <T> T fitType(Object raw, T defaultValue) {
            boolean whole = raw instanceof Integer || raw instanceof Long;
            if (defaultValue instanceof Integer) {
                return whole && ((Number) raw).longValue() == ((Number) raw).intValue()
                        ? (T) Integer.valueOf(((Number) raw).intValue()) : null;
            }
            if (defaultValue instanceof Double) {
                return raw instanceof Number n ? (T) Double.valueOf(n.doubleValue()) : null;
            }
            return defaultValue.getClass().isInstance(raw) ? (T) raw : null;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> check;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> check) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.check = check;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        // Keeps the file's value when it passes the check; returns whether it had to be replaced.
        private boolean take(Object raw) {
            T checked = raw == null ? null : check.apply(raw);
            value = checked == null ? defaultValue : checked;
            return !String.valueOf(value).equals(String.valueOf(raw));
        }
    }
}
