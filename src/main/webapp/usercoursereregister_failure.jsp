<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Retake course</title></head>
<body>&reregister=failure&</body>
</html>
